// Stand-in for the obfuscated toast utility `e.e.a.o` the app calls, written for this project: shows an
// android.widget.Toast on the main thread, with the application context.
package e.e.a

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.ixbevia.lib.common.core.LibInitializer

@Suppress("ClassName")
object o {

    /** Shows [text]; null or empty text shows nothing. */
    @JvmStatic
    fun j(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        onMain { Toast.makeText(LibInitializer.getContext(), text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun g(@StringRes id: Int) {
        onMain { Toast.makeText(LibInitializer.getContext(), id, Toast.LENGTH_SHORT).show() }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
