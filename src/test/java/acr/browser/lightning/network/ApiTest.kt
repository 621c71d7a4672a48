/*
 * Checks that Api.create returns a dynamic proxy, as Retrofit services are, and that each call
 * returns a new one.
 */
package acr.browser.lightning.network

import java.lang.reflect.Proxy
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiTest {

    @Test
    fun createBuildsANewRetrofitClientOfInterfaceAtEachCall() {
        val client = Api.create()
        assertTrue(Proxy.isProxyClass(client.javaClass))
        assertNotSame(client, Api.create())
    }
}
