/*
 * Branches 1, 2 and else of PanelLambda1's run, which served an activity-result registry, a media
 * session and a profile writer in another build.
 */
package app.tormerel

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import androidx.activity.`ComponentActivity$activityResultRegistry$1`
import androidx.media3.common.util.Log
import androidx.media3.session.IMediaSession
import androidx.media3.session.IMediaSession.Stub.Proxy
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.MediaControllerStub
import androidx.media3.session.SessionResult
import androidx.profileinstaller.DeviceProfileWriter
import com.google.common.util.concurrent.ImmediateFuture
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class PanelLambda1(@JvmField val index: Int, @JvmField val classId: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
	/**
	 * Takes the same values in a different order and forwards them to the primary constructor.
	 */
	public constructor(target: Any?, index: Int, argument: Serializable?, classId: Int) : this(index, classId, target, argument) {
	}

	override public fun run(): Unit {
		when (this.classId) {
			1 -> {
				// The exception is returned as an extra, with result code 0, on the intent-sender
				// request action.
				var candy: Intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", argument as IntentSender.SendIntentException?)
				(this.target as `ComponentActivity$activityResultRegistry$1`).dispatchResult(index, 0, candy)
			}
			2 -> {
				var sessionResult: SessionResult
				var immediateFuture: ImmediateFuture<SessionResult> = argument as ImmediateFuture<SessionResult>
				val i = index
				val base: MediaControllerImplBase = this.target as MediaControllerImplBase
				try {
					// The future is read with get(), so this blocks until it completes. A null
					// result is treated as an error instead of being sent.
					val value: SessionResult? = immediateFuture.get()
					if (value == null) {
						throw NullPointerException("SessionResult must not be null")
					}
					sessionResult = value
				}
				catch (unused: CancellationException) {
					Log.w("MCImplBase", "Session operation cancelled", unused)
					// A cancelled operation is reported with code 1, and failed or interrupted
					// ones with -1, so the session always receives a result.
					sessionResult = SessionResult(1)
				}
				catch (e: ExecutionException) {
					Log.w("MCImplBase", "Session operation failed", e)
					sessionResult = SessionResult(-1)
				}
				catch (e: InterruptedException) {
					Log.w("MCImplBase", "Session operation failed", e)
					sessionResult = SessionResult(-1)
				}
				var iMediaSession: IMediaSession? = base.iSession
				// Nothing is sent when there is no session. A RemoteException is only logged.
				if (iMediaSession != null) {
					try {
						val controllerStub: MediaControllerStub = base.controllerStub
						val sendSessionResultSuccess: Bundle? = sessionResult.toBundle()
						var proxy: Proxy = iMediaSession as Proxy
						val obtain: Parcel = Parcel.obtain()
						try {
							obtain.writeInterfaceToken("androidx.media3.session.IMediaSession")
							obtain.writeStrongInterface(controllerStub)
							obtain.writeInt(i)
							Doc.`_access$100`(obtain, sendSessionResultSuccess)
							// Flag 1 makes the binder call one-way. The parcel is recycled on both
							// the success and the throwing path.
							proxy.mRemote.transact(3014, obtain, null, 1)
							obtain.recycle()
						}
						catch (th: Throwable) {
							obtain.recycle()
							throw th
						}
					}
					catch (unused2: RemoteException) {
						Log.w("MCImplBase", "Error in sending")
					}
				}
			}
			else -> {
				(this.target as DeviceProfileWriter).mDiagnostics.onResultReceived(index, argument as Serializable?)
			}
		}
	}
}
