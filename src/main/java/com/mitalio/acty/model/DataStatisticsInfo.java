/*
 * Collects the numbers for one statistics response. It holds four int counters, lists of
 * RankingDetailsInfo rankings, a list of ViolationWeb entries, and a FLAG and MSG status pair.
 * Every member is a plain field behind an unchecked getter and setter, so lists stay null and ints
 * stay 0 until set.
 */
package com.mitalio.acty.model;

import java.util.List;

public class DataStatisticsInfo {

    /**
     * The getter and setter keep this field's spelling, getEmialCnt and setEmialCnt, so any lookup
     * by property name must use it too.
     */
    private int emialCnt;
    private int postCnt;
    private int searchCnt;
    private int usbCnt;
    /**
     * 统计浏览网站
     */
    private List<RankingDetailsInfo> websumlist;

    /**
     * This is the only list here typed ViolationWeb rather than RankingDetailsInfo, and its getter
     * and setter sit first in the class instead of in field order.
     */
    private List<ViolationWeb> listIllegalWeb;

    /**
     * 浏览分类
     */
    private List<RankingDetailsInfo> webtypesumlist;

    /**
     * 即时通信排行
     */
    private List<RankingDetailsInfo> postsumlist;
    /**
     * fluxsumlist and emailsumlist share the RankingDetailsInfo element type with the other
     * rankings, so the field alone tells them apart.
     */
    private List<RankingDetailsInfo> fluxsumlist;
    private List<RankingDetailsInfo> emailsumlist;

    /**
     * FLAG and MSG carry the response status beside the data, and MSG is null when unset.
     */
    private int FLAG;
    private String MSG;

    public List<ViolationWeb> getListIllegalWeb() {
        return listIllegalWeb;
    }

    public void setListIllegalWeb(List<ViolationWeb> listIllegalWeb) {
        this.listIllegalWeb = listIllegalWeb;
    }

    public int getEmialCnt() {
        return emialCnt;
    }

    public void setEmialCnt(int emialCnt) {
        this.emialCnt = emialCnt;
    }

    public int getPostCnt() {
        return postCnt;
    }

    public void setPostCnt(int postCnt) {
        this.postCnt = postCnt;
    }

    public int getSearchCnt() {
        return searchCnt;
    }

    public void setSearchCnt(int searchCnt) {
        this.searchCnt = searchCnt;
    }

    public int getUsbCnt() {
        return usbCnt;
    }

    public void setUsbCnt(int usbCnt) {
        this.usbCnt = usbCnt;
    }

    public List<RankingDetailsInfo> getWebsumlist() {
        return websumlist;
    }

    public void setWebsumlist(List<RankingDetailsInfo> websumlist) {
        this.websumlist = websumlist;
    }

    public List<RankingDetailsInfo> getWebtypesumlist() {
        return webtypesumlist;
    }

    public void setWebtypesumlist(List<RankingDetailsInfo> webtypesumlist) {
        this.webtypesumlist = webtypesumlist;
    }

    public List<RankingDetailsInfo> getPostsumlist() {
        return postsumlist;
    }

    public void setPostsumlist(List<RankingDetailsInfo> postsumlist) {
        this.postsumlist = postsumlist;
    }

    public List<RankingDetailsInfo> getFluxsumlist() {
        return fluxsumlist;
    }

    public void setFluxsumlist(List<RankingDetailsInfo> fluxsumlist) {
        this.fluxsumlist = fluxsumlist;
    }

    public List<RankingDetailsInfo> getEmailsumlist() {
        return emailsumlist;
    }

    public void setEmailsumlist(List<RankingDetailsInfo> emailsumlist) {
        this.emailsumlist = emailsumlist;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
