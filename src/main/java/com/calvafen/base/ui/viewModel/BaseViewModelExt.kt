/*
 * Extension that runs a server call with optional loading feedback and routes the unwrapped result
 * to one of two callbacks.
 */
package com.calvafen.base.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.calvafen.base.entity.ApiResponse
import com.calvafen.mvvmlazy.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Runs block in the ViewModel's scope, with the loading dialog while it runs when isShowDialog.
 * A successful envelope hands its data to success; a refused one or a failed call hands error an
 * exception whose message is the server's msg or the failure's.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T>,
    success: (T?) -> Unit,
    error: (Exception) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String? = null
) = viewModelScope.launch {
    if (isShowDialog) showLoading(loadingMessage)
    val response = try {
        block()
    } catch (e: Exception) {
        error(e)
        null
    } finally {
        // This runs after the catch, so for a thrown call error sees the dialog still up. On a
        // refused envelope, the dialog is already hidden before error runs.
        if (isShowDialog) hideLoading()
    } ?: return@launch
    // A refused envelope with no msg gives an exception whose message is null.
    if (response.isSuccess()) success(response.data) else error(Exception(response.msg))
}
