// Stand-in for the unserved gavin base library (gavin.app.BaseActivity), written from its callers.
package gavin.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends FragmentActivity {
    protected Context context = this;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private final LoadingDialog loading = new LoadingDialog();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        loading.show(this);
    }

    public void hiddenLoadingView() {
        loading.hide();
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
