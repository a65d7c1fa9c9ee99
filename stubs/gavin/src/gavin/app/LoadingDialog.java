// Stand-in for the unserved gavin base library: the loading dialog BaseActivity and BaseFragment share.
package gavin.app;

import android.app.ProgressDialog;
import android.content.Context;

class LoadingDialog {
    private ProgressDialog loadingProgress;

    void show(Context context) {
        if (loadingProgress == null) {
            loadingProgress = new ProgressDialog(context);
            loadingProgress.setMessage("加载中...");
            loadingProgress.setCancelable(true);
            loadingProgress.setCanceledOnTouchOutside(false);
            loadingProgress.show();
        }
    }

    void hide() {
        if (loadingProgress != null) {
            loadingProgress.dismiss();
            loadingProgress = null;
        }
    }
}
