package com.evdeno.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base page of the modular version: inflates the view binding named by the second type argument,
 * gets the view model named by the first, then calls initData(), initViews(), addObserve() and
 * loadData() in that order.
 */
abstract class BaseFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {

    protected val TAG: String = javaClass.simpleName

    lateinit var mContext: Context
    lateinit var mBinding: VB
    lateinit var mViewModel: VM

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = typeArguments(javaClass, BaseFragment::class.java)
        @Suppress("UNCHECKED_CAST")
        mBinding = (args[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this).get(args[0] as Class<VM>)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
        addObserve()
        loadData()
    }

    open fun initData() {}

    open fun initViews() {}

    open fun addObserve() {}

    open fun loadData() {}
}
