/*
 * Shows the completion screen after the d-connect login: it inflates the layout with data binding,
 * sets the toolbar title and stores the logged-in flag in MosInfo. Its one button asks
 * DPointManager to open the d point app and then closes this screen.
 */
package jp.co.telralor.mosburger.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.lv.imanara.core.base.logic.MAActivity
import com.dortalor.R
import com.dortalor.databinding.ActivityMosDConnectCompletionBinding
import jp.co.telralor.mosburger.manager.DPointManager
import jp.co.telralor.mosburger.util.MosInfo

class MosDConnectCompletionActivity : MAActivity() {

    private lateinit var binding: ActivityMosDConnectCompletionBinding

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mos_d_connect_completion)
        binding.openDpointButton.setOnClickListener {
            DPointManager.getInstance().openDPointApp(this@MosDConnectCompletionActivity)
            // finish runs right after the open request, so returning from the other app does not
            // land on this screen again.
            finish()
        }

        // タイトルを設定
        findViewById<Toolbar>(R.id.tool_bar).title = getString(R.string.mos_dconnect_login_completion_title)

        // The flag is saved as soon as the screen is created, before the user taps anything.
        MosInfo.getInstance().saveIsDConnectLoggedIn()
    }
}
