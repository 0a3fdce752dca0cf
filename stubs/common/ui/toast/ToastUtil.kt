// Stand-in for the toast utility the app calls (`ToastUtil`, library unknown), written for this project: shows an
// android.widget.Toast on the main thread, with the application context.
package common.ui.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.ixbevia.lib.common.core.LibInitializer

object ToastUtil {

    /** Shows [text]; null or empty text shows nothing. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        onMain { Toast.makeText(LibInitializer.getContext(), text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun show(@StringRes id: Int) {
        onMain { Toast.makeText(LibInitializer.getContext(), id, Toast.LENGTH_SHORT).show() }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
