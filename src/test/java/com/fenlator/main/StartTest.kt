package com.fenlator.main

import android.content.ComponentName
import android.os.IBinder
import android.os.Looper
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.MusicService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/** A1/A2: the program starts (FmApp, SplashActivity) and the splash goes on to MainActivity. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @Test
    fun splashGoesOnToMain() {
        // FmApp connects a media controller to MusicService; no service runs under Robolectric, so
        // the binding answers with the service's name and no binder (set before FmApp starts).
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        ReflectionHelpers.callInstanceMethod<Unit>(instrumentation, "setComponentNameAndServiceForBindService",
            ClassParameter.from(ComponentName::class.java, ComponentName("com.fenlator", MusicService::class.java.name)),
            ClassParameter.from(IBinder::class.java, null))
        RuntimeEnvironment.getApplication()
        SearchStandIn.use()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(false, main.isFinishing)
    }
}
