package com.fenlator.common;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


/**
 * Base screen with a view binding and a view model: onCreate builds both, shows the binding's root,
 * then runs beforeInitView, initView, createObserver and initData in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding, VM extends ViewModel>
        extends top.lanrolia.common.ui.activity.BaseActivity {

    private VB binding;

    public VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        binding = createBinding();
        setContentView(binding.getRoot());
        beforeInitView();
        initView();
        createObserver();
        initData();
    }

    public abstract VB createBinding();

    public void beforeInitView() {}

    public void initView() {}

    public void createObserver() {}

    public void initData() {}

    public VB getBinding() {
        return binding;
    }

    public VB binding() {
        return binding;
    }

    public VB bindingOrNull() {
        return binding;
    }

    public boolean isBindingInitialized() {
        return binding != null;
    }

    /** Applies the given settings to this screen's immersion bar and installs them. */
    public void updateImmersionBar(Function1<? super ImmersionBar, Unit> block) {
        ImmersionBar bar = ImmersionBar.with(this);
        block.invoke(bar);
        bar.init();
    }

    /** The view model of the class named by the second type argument of the subclass. */
    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<?> type = getClass();
        while (type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length == 2 && args[1] instanceof Class
                        && ViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    return new ViewModelProvider(this).get((Class<VM>) args[1]);
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
