package libs.tjd_module_base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import libs.tjd_module_base.permission.core.PermissionResultDispatcher;
import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDSinglePermissionImpl;

/**
 * Base of every screen: sets the content from loadLayoutView() (or the layout id of
 * loadLayoutId()), binds the screen's ButterKnife fields, then calls initView; owns the screen's
 * permission service and hands the system's permission answers to it.
 */
public abstract class TjdBaseActivity extends AppCompatActivity {

    protected TJDBasePermissionService basePermissionService = null;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePermissionService = new TJDSinglePermissionImpl();
        View contentView = loadLayoutView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            int layoutId = loadLayoutId();
            if (layoutId != 0) {
                setContentView(layoutId);
            }
        }
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /** The screen's layout resource; 0 when loadLayoutView() gives the view. */
    protected int loadLayoutId() {
        return 0;
    }

    /** The screen's content view (from a view binding); null to use loadLayoutId(). */
    protected View loadLayoutView() {
        return null;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Whether the screen is drawn in its dark theme; screens that are override this. */
    protected boolean isDarkMode() {
        return false;
    }

    protected void notifyDataSetChanged(android.widget.BaseAdapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void notifyDataSetChanged(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultDispatcher.dispatch(basePermissionService, requestCode, permissions, grantResults,
                permission -> ActivityCompat.shouldShowRequestPermissionRationale(this, permission));
    }
}
