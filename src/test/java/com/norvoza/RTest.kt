/*
 * Checks the checked-in R class against the resources Robolectric packages. Each int id must
 * resolve to a resource of the same type and name, and the StickyIndex styleable must hold its
 * attributes in order. Each navigation graph must inflate, with start destinations and actions
 * that stay inside its own file. Each test collects every mismatch before a single assertion, so a
 * failure lists all of them at once.
 */
package com.norvoza

import android.app.Application
import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * com.norvoza.R is checked in; res/values/public.xml pins its ids in the packaged resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val res = context.resources

    @Test
    fun everyIdOfRNamesThePackagedResourceOfItsTypeAndName() {
        val wrong = mutableListOf<String>()
        // styleable is skipped here because its int fields are indexes into attribute arrays, not
        // resource ids; it is tested separately below.
        for (type in R::class.java.declaredClasses.filter { it.simpleName != "styleable" }) {
            for (field in type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
                val id = field.getInt(null)
                // Any lookup that throws, such as one for an id with no packaged resource, gives
                // "nothing", which never equals an expected name.
                val packaged = runCatching {
                    // Style names hold '.' where the field name has '_'
                    "${res.getResourcePackageName(id)}:${res.getResourceTypeName(id)}/" +
                        res.getResourceEntryName(id).replace('.', '_')
                }.getOrDefault("nothing")
                // For example, R.string.rate_finder_buy_credits must resolve to
                // com.norvoza:string/rate_finder_buy_credits.
                val expected = "com.norvoza:${type.simpleName}/${field.name}"
                if (packaged != expected) wrong += "$expected = 0x${Integer.toHexString(id)} is $packaged"
            }
        }
        assertEquals(emptyList<String>(), wrong)
    }

    @Test
    fun stickyIndexStyleableReadsItsAttributesFromATheme() {
        val attrs = R.styleable.StickyIndex
        assertEquals(android.R.attr.textSize, attrs[R.styleable.StickyIndex_android_textSize])
        assertEquals(android.R.attr.textStyle, attrs[R.styleable.StickyIndex_android_textStyle])
        assertEquals(android.R.attr.textColor, attrs[R.styleable.StickyIndex_android_textColor])
        assertEquals(R.attr.rowHeight, attrs[R.styleable.StickyIndex_rowHeight])
        // Each index constant must point at the slot that holds its attribute, for both framework
        // and app attributes.
        assertEquals(R.attr.stickyWidth, attrs[R.styleable.StickyIndex_stickyWidth])
        // obtainStyledAttributes needs the ids ascending
        assertEquals(attrs.sorted(), attrs.toList())
    }

    @Test
    fun everyNavigationGraphInflatesAndItsStartsAndActionsLeadToItsOwnDestinations() {
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            // The navigator names match the destination tags, so the inflater can build fragment
            // and dialog destinations without the real navigators.
            addNavigator("fragment", PlainNavigator("fragment"))
            addNavigator("dialog", PlainNavigator("dialog"))
        }
        // Actions are looked up by id rather than listed, so every app action id is probed on
        // every destination.
        val actionIds = R.id::class.java.declaredFields.filter { it.name.startsWith("action_") }.map { it.getInt(null) }
        val wrong = mutableListOf<String>()
        for (field in R.navigation::class.java.declaredFields) {
            val graph = NavInflater(context, provider).inflate(field.getInt(null))
            // Nested graphs are flattened in, so their destinations count as targets and their own
            // start destinations are checked too.
            val all = graph.flatten()
            fun name(id: Int) = res.getResourceEntryName(id)
            all.filterIsInstance<NavGraph>().forEach { g ->
                if (g.findNode(g.startDestinationId) == null) wrong += "${field.name}: start ${name(g.startDestinationId)} of ${name(g.id)}"
            }
            for (node in all) for (action in actionIds) {
                val target = node.getAction(action)?.destinationId ?: continue
                // A target outside this navigation file counts as a mismatch, even if another
                // graph defines it.
                if (all.none { it.id == target }) wrong += "${field.name}: ${name(action)} of ${name(node.id)} leads to ${name(target)}"
            }
        }
        assertEquals(emptyList<String>(), wrong)
        // Pins the number of navigation files at 27, so adding or removing one fails until this
        // count changes.
        assertTrue(R.navigation::class.java.declaredFields.size == 27)
    }

    /**
     * Depth first: a graph comes before its children, and a plain destination yields just itself.
     */
    private fun NavDestination.flatten(): List<NavDestination> =
        listOf(this) + ((this as? NavGraph)?.flatMap { it.flatten() } ?: emptyList())

    /** Inflates `<fragment>` / `<dialog>` destinations without the fragment classes. */
    private class PlainNavigator(private val navigatorName: String) : Navigator<NavDestination>(navigatorName) {
        override fun createDestination() = NavDestination(navigatorName)
    }
}
