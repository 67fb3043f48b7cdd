/*
 * Robolectric tests of application start-up and of the network view models, run against a local
 * ApiStubServer. setUp points the translation and history API system properties at the stub before
 * each test, and tearDown stops both the stub and Koin so the next test's application can start
 * Koin again. The first test checks what start-up leaves behind: Koin view models, an MMKV channel
 * value, the theme, Glide defaults and a date-titled notification. The other tests drive the
 * feedback and translation view models and wait on their LiveData through idleUntil.
 */
package com.mc.calendar.beginspring

import android.app.NotificationManager
import android.content.Context
import app.ui.theme.ThemeConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.service.LCFrontNotify
import com.mc.calendar.beginspring.util.YMmkvUtils
import com.mc.calendar.beginspring.vm.QHFeedbackViewModel
import com.mc.calendar.beginspring.vm.QHMainViewModel
import com.mc.calendar.beginspring.vm.QHSplashViewModel
import com.mc.calendar.beginspring.vm.TranslationViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiStubServer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: ApiStubServer
    /**
     * Looked up again on every access rather than stored, because tearDown stops Koin after each
     * test.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, so baseUrl() must be read after start.
        server = ApiStubServer.start(0)
        System.setProperty("lc.api.translation", server.baseUrl())
        System.setProperty("lc.api.history", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun applicationStartsKoinMmkvAndNotification() {
        assertNotNull(koin.get<QHMainViewModel>())
        assertNotNull(koin.get<QHSplashViewModel>())
        assertNotNull(koin.get<QHFeedbackViewModel>())
        assertNotNull(koin.get<TranslationViewModel>())
        assertEquals("official", YMmkvUtils.getString("dst_chl"))
        assertEquals(R.style.AppTheme_DarkStatusBar_DarkNavigationBar, ThemeConfig.theme)
        // LCMyGlideModule, registered through Glide's annotation processor, sets the default options
        val glideOptions = Glide.with(RuntimeEnvironment.getApplication()).asDrawable().options
        assertEquals(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig().options, glideOptions)

        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(LCFrontNotify.NOTIFY_ID)
        val c = Calendar.getInstance()
        val title = shadowOf(notification).contentTitle.toString()
        // Calendar months are 0-based, hence the +1; the title only has to begin with today's date
        // written as year年month月day日.
        assertTrue(title, title.startsWith("${c.get(Calendar.YEAR)}年${c.get(Calendar.MONTH) + 1}月${c.get(Calendar.DAY_OF_MONTH)}日"))
        assertNotNull(notification.contentIntent)
    }

    @Test
    fun feedbackReachesTheServerWithCommonHeaders() {
        val viewModel = koin.get<QHFeedbackViewModel>()
        viewModel.submitFeedback(FeedbackBean("日历很好用", "qq 123"))
        // Feedback is answered on another thread and posted back to the main looper, which
        // idleUntil keeps draining for up to 10 s.
        idleUntil { viewModel.feedbackLiveData.value != null }
        assertEquals("感谢您的反馈（第1条）", viewModel.feedbackLiveData.value)
        assertEquals("日历很好用", server.feedbacks[0].get("content").asString)
        // Checks every request the stub recorded, not only the feedback request.
        assertTrue(server.requestHeaders.all { it["Accept"] == listOf("application/json") })

        // a refused feedback (code 400) leaves the answer as it was
        val refused = koin.get<QHFeedbackViewModel>()
        refused.submitFeedback(FeedbackBean("", ""))
        // This wait only proves the second request was sent. The sleep and extra idle give its
        // response time to be handled, so the null check below does not pass merely because
        // nothing has arrived yet.
        idleUntil { server.requestHeaders.size == 2 }
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(refused.feedbackLiveData.value)
        // The empty feedback must not have been recorded by the stub.
        assertEquals(1, server.feedbacks.size)
    }

    /**
     * Wraps a text value as a multipart/form-data part for the translation form map.
     */
    private fun part(text: String): RequestBody = text.toRequestBody("multipart/form-data".toMediaTypeOrNull())

    private fun translate(viewModel: TranslationViewModel, token: String, image: ByteArray?) {
        val map = hashMapOf("from" to part("en"), "to" to part("zh"), "v" to part("3"), "paste" to part("1"))
        // A null image becomes an empty body, still sent as the image part named a.png.
        val body = (image ?: ByteArray(0)).toRequestBody("File".toMediaTypeOrNull())
        viewModel.translate(token, map, MultipartBody.Part.createFormData("image", "a.png", body))
    }

    @Test
    fun translationSucceedsOrFlagsTheFailure() {
        val viewModel = koin.get<TranslationViewModel>()
        // The token is fetched synchronously, straight from LCRetrofitClient(1), and its
        // access_token is reused for every translation below.
        val token = kotlinx.coroutines.runBlocking { com.mc.calendar.beginspring.api.LCRetrofitClient(1).service.getToken() }
        val image = byteArrayOf(1, 2, 3, 4)
        translate(viewModel, token.access_token, image)
        idleUntil { viewModel.translationLiveData.value != null }
        // Expects pasteImg to be the Base64 text of exactly the four bytes uploaded.
        assertEquals(Base64.getEncoder().encodeToString(image), viewModel.translationLiveData.value!!.pasteImg)
        assertNull(viewModel.fileNullLiveData.value)

        // code != 0: an upload without an image
        translate(viewModel, token.access_token, null)
        // fileNullLiveData turning true is how every failure case below is detected.
        idleUntil { viewModel.fileNullLiveData.value == true }

        // code 0 without data
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        empty.createContext("/") { ex ->
            val body = "{\"code\":0,\"message\":\"success\"}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        empty.start()
        // The property is switched before the next view model is taken from Koin, and for that
        // view model a success code without data must count as a failure.
        System.setProperty("lc.api.translation", "http://127.0.0.1:${empty.address.port}/")
        val noData = koin.get<TranslationViewModel>()
        translate(noData, token.access_token, image)
        idleUntil { noData.fileNullLiveData.value == true }
        empty.stop(0)

        // a call that throws: the server is gone
        val other = koin.get<TranslationViewModel>()
        // Stopping the stub makes the call fail. A new stub is started afterwards so tearDown has
        // a running server to stop.
        server.stop()
        translate(other, token.access_token, image)
        idleUntil { other.fileNullLiveData.value == true }
        server = ApiStubServer.start(0)
    }
}
