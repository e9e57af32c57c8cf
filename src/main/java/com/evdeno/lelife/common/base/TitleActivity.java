package com.evdeno.lelife.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.evdeno.lelife.R;

import java.lang.reflect.Constructor;

import butterknife.BindView;
import butterknife.Unbinder;

import libs.tjd_module_base.widget.TitleBar;

/**
 * A screen with the title bar on top: its back arrow closes the screen. Binds the screen's
 * ButterKnife fields (the title bar among them) before the subclass's initView body runs.
 */
public abstract class TitleActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;

    private Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        unbinder = bindViews();
        if (titleBar != null) {
            initTitle(titleBar);
        }
    }

    /**
     * Runs the ButterKnife view binding of the nearest class (this screen's, else a superclass's
     * up to TitleActivity) that has one: {@code <class>_ViewBinding(target, View source)}.
     */
    private Unbinder bindViews() {
        View source = getWindow().getDecorView();
        for (Class<?> cls = getClass(); cls != null && TitleActivity.class.isAssignableFrom(cls); cls = cls.getSuperclass()) {
            try {
                Class<?> bindingClass = cls.getClassLoader().loadClass(cls.getName() + "_ViewBinding");
                Constructor<?> constructor = bindingClass.getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(this, source);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // no binding for this class: try its superclass
            } catch (Exception e) {
                throw new RuntimeException("Unable to bind views for " + cls.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }

    /** The back arrow of the given title bar closes this screen. */
    protected void initTitle(TitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setLeftViewOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
