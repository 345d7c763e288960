package com.belvador.oksee.controller

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.belvador.oksee.video.live.LiveVideoActivity

class NewNavContainerActivity : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content only forwards to the live video screen
        setContent {
            // This starts LiveVideoActivity with this activity's own device id, then finishes, so
            // back leaves the live video screen and no re-creation starts another.
            val i = Intent(this, LiveVideoActivity::class.java)
            i.putExtra("deviceId", intent.getStringExtra("deviceId"))
            startActivity(i)
            finish()
        }
    }
}
