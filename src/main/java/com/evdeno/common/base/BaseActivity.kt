package com.evdeno.common.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base screen of the modular version: inflates the view binding named by the second type
 * argument, gets the view model named by the first, then calls initViews().
 */
abstract class BaseActivity<VM : ViewModel, VB : ViewBinding> : AppCompatActivity() {

    protected val TAG: String = javaClass.simpleName

    lateinit var mBinding: VB
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = typeArguments(javaClass, BaseActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        mBinding = (args[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(mBinding.root)
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this).get(args[0] as Class<VM>)
        initViews()
    }

    open fun initViews() {}
}

/** The type arguments (view model, binding) that a screen class gives its base class. */
internal fun typeArguments(screen: Class<*>, base: Class<*>): Array<java.lang.reflect.Type> {
    var type: java.lang.reflect.Type? = screen.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType && type.rawType == base) {
            return type.actualTypeArguments
        }
        type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
    }
    throw IllegalStateException("$screen names no view model and binding")
}
