// Stand-in for the unserved gavin base library (gavin.app.BaseFragment), written from its callers.
package gavin.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    protected Context context;
    private final LoadingDialog loading = new LoadingDialog();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        loading.show(context);
    }

    public void hiddenLoadingView() {
        loading.hide();
    }
}
