package libs.tjd_module_base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import libs.tjd_module_base.permission.core.PermissionResultDispatcher;
import libs.tjd_module_base.permission.core.TJDBasePermissionService;
import libs.tjd_module_base.permission.core.TJDSinglePermissionImpl;

/**
 * Base of every tab: the view comes from loadLayoutView() (or the layout id of loadLayout()),
 * then initView runs; owns the fragment's permission service and hands the system's permission
 * answers to it.
 */
public abstract class TjdBaseFragment extends Fragment {

    protected TJDBasePermissionService basePermissionService = null;
    protected Context mContext;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePermissionService = new TJDSinglePermissionImpl();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadLayoutView();
        if (view == null && loadLayout() != 0) {
            view = inflater.inflate(loadLayout(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** The layout resource; 0 when loadLayoutView() gives the view. */
    protected abstract int loadLayout();

    /** The view (from a view binding); null to use loadLayout(). */
    protected View loadLayoutView() {
        return null;
    }

    protected abstract void initView();

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultDispatcher.dispatch(basePermissionService, requestCode, permissions, grantResults,
                this::shouldShowRequestPermissionRationale);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new android.content.Intent(getContext(), cls));
    }
}
