/*
 * Base activity for screens built from a view model and a binding. onCreate registers the activity
 * with AppManager and creates the view model of the first type argument. It then inflates the
 * layout, builds the binding through the second type argument's static bind, and hands the binding
 * the view model. Next it wires the view model's events to starting screens, toasts and one
 * loading dialog. Only after all of this does it call both initData hooks. onDestroy dismisses the
 * dialog and drops the AppManager entry.
 */
package com.calvafen.mvvmlazy.base.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType

/** VM and DB come from the type arguments; the layout from initContentView(). */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : FragmentActivity() {
    lateinit var viewModel: VM
    lateinit var binding: DB
    private var loadingDialog: Dialog? = null

    abstract fun initContentView(): Int

    abstract fun initVariableId(): Int

    open fun initData() {}

    open fun createStatusBarConfig(): ImmersionBar = ImmersionBar.with(this)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        // The screen must extend this class directly, with concrete type arguments, or this cast
        // fails.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        viewModel = ViewModelProvider(this)[types[0] as Class<VM>]
        val root = layoutInflater.inflate(initContentView(), null)
        setContentView(root)
        // DB must have a public static bind(View) that returns a DB.
        binding = (types[1] as Class<*>).getMethod("bind", View::class.java).invoke(null, root) as DB
        binding.setVariable(initVariableId(), viewModel)
        // Lets the binding's LiveData registrations follow this activity's lifecycle.
        binding.lifecycleOwner = this
        createStatusBarConfig().init()
        lifecycle.addObserver(viewModel)
        viewModel.startActivityEvent.observe(this) { startActivity(Intent(this, it)) }
        viewModel.messageEvent.observe(this) { showMessage(it) }
        viewModel.loadingEvent.observe(this) { message ->
            loadingDialog?.dismiss()
            // At most one dialog shows at a time: the old dialog is dismissed first, and null
            // leaves none.
            loadingDialog = message?.let { AlertDialog.Builder(this).setMessage(it).setCancelable(false).show() }
        }
        // The view model's initData runs after every observer is attached, so events it raises are
        // acted on.
        viewModel.initData()
        initData()
    }

    fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        AppManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }
}
