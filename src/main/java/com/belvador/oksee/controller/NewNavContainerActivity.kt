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
            // This starts LiveVideoActivity whenever the content composes. This activity is not
            // finished, so it stays on the back stack.
            val i = Intent(this, LiveVideoActivity::class.java)
            i.putExtra("deviceId", "deviceId")
            startActivity(i)
        }
    }
}
