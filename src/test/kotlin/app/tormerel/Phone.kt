package app.tormerel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** What the tests set up on the phone that Robolectric stands in for. */
object Phone {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Installs an app with a launcher entry, its [label] and the manifest [meta]-data given. */
    fun install(pkg: String, label: String, meta: Bundle? = null) {
        val app = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            metaData = meta
        }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        val main = ComponentName(pkg, "$pkg.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(main).apply {
            applicationInfo = app
            nonLocalizedLabel = label
        }
        shadowOf(context.packageManager).addIntentFilterForActivity(
            main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
    }

    /** Switches the key service on in the accessibility settings, as the user would. */
    fun keysOn() {
        Settings.Secure.putString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(context, KeyService::class.java).flattenToString(),
        )
    }

    fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
}
