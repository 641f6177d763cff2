package app.tormerel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import java.util.HashMap

/**
 * Reads what each app asks of TormeRel, from its manifest's meta-data:
 *
 * ```xml
 * <application>
 *     <meta-data android:name="app.tormerel.keys" android:value="app" />
 * </application>
 * ```
 *
 * Each package's meta-data is read once and then kept.
 */
class AppAsks(private val context: Context) {

    /**
     * Entries are never dropped, so later manifest changes are not seen by this instance.
     */
    private val read = HashMap<String, Bundle>()

    /**
     * Did this package ask to keep the keys for itself?
     */
    fun keepsKeys(pkg: String?): Boolean = meta(pkg)?.getString(KEYS) == "app"

    fun meta(pkg: String?): Bundle? {
        // A null package gives null and caches nothing.
        if (pkg == null) return null
        read[pkg]?.let { return it }
        // An unknown package or absent meta-data is cached as empty, so the lookup is not retried.
        val bundle = runCatching {
            context.packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData
        }.getOrNull() ?: Bundle.EMPTY
        read[pkg] = bundle
        return bundle
    }

    companion object {
        private const val KEYS = "app.tormerel.keys"
    }
}
