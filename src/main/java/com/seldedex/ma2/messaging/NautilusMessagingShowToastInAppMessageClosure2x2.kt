/*
 * Runs as a coroutine block that shows one toast-style in-app message and later removes it. It
 * fills in the toast's text and optional image, animates it in, and records the display through
 * events, listener callbacks and logs. It then suspends for the configured display duration. After
 * the close callback it starts the out animation and waits on a separate IO job for slightly less
 * than the animation's resource duration. Finally it removes the toast, resets the view status and
 * tells the controller the message closed.
 */
package com.seldedex.ma2.messaging

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import coil.request.ImageRequest

import com.seldedex.ma2.messaging.view.NautilusInAppMessage
import com.seldedex.ma2.messaging.view.NautilusInAppMessageController
import com.seldedex.ma2.util.imaging.ImagingUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The toast view passed in is the one that gets filled and animated. Removal later looks up the
 * view with id nautilus_iam_toast_parent in the window's decor view instead.
 */
internal class NautilusMessagingShowToastInAppMessageClosure2x2(
    private val activity: Activity,
    private val toast: ConstraintLayout,
    private val inAppMessage: NautilusInAppMessage,
    private val rootLayout: FrameLayout,
    private val messaging: NautilusMessaging
) : suspend (CoroutineScope) -> Unit {

    /**
     * Matches the suspend block type that launch accepts, so an instance can be passed directly as
     * a coroutine body.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.nautilus_toast_in)
        toast.apply {
            findViewById<TextView>(R.id.nautilus_iam_toast_text).apply {
                text = inAppMessage.message
            }
            // The lookup is nullable, so a toast layout without this image view skips image
            // handling entirely.
            findViewById<ImageView?>(R.id.nautilus_iam_toast_image)?.apply {

                // drawableId wins over imagePath: if both are set, the resource is used. A null or
                // blank imagePath with no drawableId gives no image.
                val drawable =
                    if (inAppMessage.drawableId != null) {
                        // リソースIDで画像を取得
                        ContextCompat.getDrawable(
                            activity,
                            requireNotNull(inAppMessage.drawableId)
                        )
                    } else if (!inAppMessage.imagePath.isNullOrBlank()) {
                        // 画像パスで画像を取得
                        val request = ImageRequest.Builder(activity.applicationContext)
                            .data(requireNotNull(inAppMessage.imagePath))
                            .build()
                        val imageLoader = ImagingUtil.getImageLoader(
                            messaging.applicationContext
                        )
                        // execute suspends until the load completes, so the toast is animated in
                        // only after its image has been resolved.
                        imageLoader.execute(request).drawable
                    } else {
                        null
                    }

                val imageView = drawable?.let {
                    setImageDrawable(drawable)
                    visibility = View.VISIBLE
                    this
                }

                // With no drawable, the image view is set to GONE and takes no space in the
                // layout.
                if (imageView == null) {
                    visibility = View.GONE
                }
            }

            startAnimation(animIn)
            visibility = View.VISIBLE
        }

        NautilusMessaging.sendShowInAppMessageEvent(inAppMessage)
        // App側のイベントリスナーを呼び出す
        NautilusMessaging.eventListener?.afterDisplayInAppMessage(
            inAppMessage.messageId
        )

        val messageId = inAppMessage.messageId
        // A message without an id is still shown, but it is not recorded in the history, deleted
        // or logged.
        if (messageId != null) {
            // 表示履歴に記録
            NautilusMessaging.logDisplayedInAppMessageId(messageId)
            NautilusMessaging.deleteDisplayedMessage(messageId)
            // メッセージ表示のログを登録
            NautilusMessaging.registerInAppMessageLog(
                messageId = messageId,
                logType = NautilusMessaging.LogType.SHOWED
            )
        }

        // delayを指定する（指定した時間経過後にトーストが消える）
        val duration = NautilusMessaging.getInAppMessageToastDisplayDuration()
        delay(duration)

        // App側のイベントリスナーを呼び出す
        NautilusMessaging.eventListener?.beforeCloseInAppMessage(
            inAppMessage.messageId
        )

        // 「消えるアニメーション」を準備
        val animOut = AnimationUtils.loadAnimation(activity, R.anim.nautilus_toast_out)
        // 「消えるアニメーション」を開始・表示
        toast.startAnimation(animOut)

        // アニメーションが終わるまで待つ
        val decorView = activity.window.decorView
        val toastView =
            decorView.findViewById<ConstraintLayout>(R.id.nautilus_iam_toast_parent)
        // The integer resource scaled by 0.99 gives a Double. For example, 300 becomes 297.0, so
        // removal happens just before the out animation ends.
        val waitMs = rootLayout.resources.getInteger(
            R.integer.nautilus_iam_toast_anim_duration
        ).times(0.99)

        // The wait runs in a new scope with its own Job on Dispatchers.IO, not as a child of
        // scope. join suspends this closure until that job finishes.
        val job = CoroutineScope(Job() + Dispatchers.IO).launch(
            block = NautilusMessagingShowToastInAppMessageJobClosure2x2x1(waitMs)
        )
        job.join()

        // アニメーション後に「消える」
        toastView.visibility = View.INVISIBLE
        // 表示が終わったら（消えたら）コンテナからも削除
        rootLayout.removeView(toastView)
        // App側のイベントリスナーを呼び出す
        NautilusMessaging.eventListener?.afterCloseInAppMessage(
            inAppMessage.messageId
        )

        // トーストの表示が終わったので次のメッセージを表示できるようにする
        if (NautilusMessaging.viewStatus != NautilusMessaging.ViewStatus.IN_BACKGROUND) {
            // IN_BACKGROUND is left unchanged, so a backgrounded app is not marked READY for the
            // next message.
            NautilusMessaging.viewStatus = NautilusMessaging.ViewStatus.READY
        }

        NautilusInAppMessageController.tellInAppMessageClosed()
    }
}
