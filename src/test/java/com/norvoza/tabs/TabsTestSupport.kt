/*
 * Shared helpers for the tabs tests: signing a fixed account in, polling the main looper and
 * Compose's clock until a condition holds, and a contacts provider backed by SQLite. waitUntil is
 * the single waiting loop. waitFor wraps it for Compose nodes, and driveClock hands Compose's
 * clock over to it. FakeContactsProvider is registered with install and seeded with addContact.
 * The app reads and writes it through content URIs, and tests inspect it with rawContactNumbers.
 */
package com.norvoza.tabs

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.data.local.sharedprefs.Preferences
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

const val USERNAME = "ada"
const val PASSWORD = "secret"

/** Signs [USERNAME] in on this device against an account of the backend replacement. */
fun signIn(backend: BackendReplacement, balance: Double = 12.5): Preferences {
    val app: Application = ApplicationProvider.getApplicationContext()
    // The backend account is NL and EUR, which the tests use to format the balance and rates they
    // expect.
    backend.createAccount(USERNAME, PASSWORD, country = "NL", currency = "EUR", balance = balance)
    // Only username and password are stored on the device; country and currency stay on the
    // backend account.
    return Preferences(app).apply {
        username = USERNAME
        password = PASSWORD
    }
}

/**
 * Runs the main looper, and with [compose] its clock too, and waits (backend answers and loaders
 * arrive on other threads) until [condition] holds.
 */
fun waitUntil(what: String, timeoutMillis: Long = 15_000, compose: ComposeTestRule? = null, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    // 15_000 / 20 gives 750 steps. A timeout below 20 ms gives zero steps, so the call fails
    // without checking the condition at all.
    repeat((timeoutMillis / STEP_MILLIS).toInt()) {
        // Runs main-looper tasks due within the next 20 ms of simulated time, such as answers
        // posted from background threads.
        looper.idleFor(Duration.ofMillis(STEP_MILLIS))
        compose?.mainClock?.advanceTimeBy(STEP_MILLIS)
        // Checked after each idle, never before the first one. The return leaves waitUntil itself,
        // because repeat's lambda is inlined.
        if (condition()) return
        // Real time for background threads to make progress; idleFor only moves the looper's
        // simulated clock.
        Thread.sleep(STEP_MILLIS)
    }
    // Throws an AssertionError that names what was awaited.
    fail("timed out waiting for $what")
}

/**
 * Lets the tests drive Compose's clock (in [waitUntil]): a spinner or a blinking cursor never lets
 * Compose become idle on a clock that moves by itself.
 */
fun ComposeTestRule.driveClock() {
    // With auto-advance off, the clock moves only through advanceTimeBy, as waitUntil does in 20
    // ms steps.
    mainClock.autoAdvance = false
}

/** Waits until the screen shows a node matching [matcher]. */
fun ComposeTestRule.waitFor(what: String, matcher: SemanticsMatcher, timeoutMillis: Long = 15_000) =
    waitUntil(what, timeoutMillis, this) { onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

/**
 * The same step is used for simulated time and for real sleep, so a wait of T ms costs at least T
 * ms of real time.
 */
private const val STEP_MILLIS = 20L

/**
 * The device's contacts for tests: Robolectric has no contacts provider, so this is one over an
 * in-memory SQLite database with the tables and views (contacts, raw contacts, data, phones) the
 * app reads and writes.
 */
class FakeContactsProvider : ContentProvider() {
    /**
     * Created in onCreate and held only by this instance, so each install starts from empty
     * tables.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT, starred INTEGER DEFAULT 0)")
        db.execSQL(
            "CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, " +
                "account_name TEXT, aggregation_mode INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)"
        )
        // data2 has no declared type, so SQLite stores the integer phone type exactly as given.
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2, data3 TEXT)")
        // Joins every data row to its contact's id and name. has_phone_number is the constant 1
        // here, whereas contacts_view works it out per contact.
        db.execSQL(
            "CREATE VIEW data_view AS SELECT data.*, raw_contacts.contact_id AS contact_id, contacts.display_name AS display_name, " +
                "1 AS has_phone_number FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id " +
                "LEFT JOIN contacts ON contacts._id = raw_contacts.contact_id"
        )
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data_view WHERE mimetype = '${Phone.CONTENT_ITEM_TYPE}'")
        // has_phone_number is 1 only for contacts with at least one phone row, so a contact added
        // with no numbers reads 0.
        db.execSQL(
            "CREATE VIEW contacts_view AS SELECT contacts.*, EXISTS(SELECT 1 FROM phones WHERE phones.contact_id = contacts._id) " +
                "AS has_phone_number FROM contacts"
        )
        return true
    }

    /**
     * Matches the whole path only. A path with an appended id, such as contacts/5, matches nothing
     * and yields null.
     */
    private fun table(uri: Uri): String? = when (uri.pathSegments) {
        listOf("contacts") -> "contacts_view"
        listOf("raw_contacts") -> "raw_contacts"
        listOf("data") -> "data_view"
        listOf("data", "phones") -> "phones"
        else -> null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        // An unknown path gives an empty cursor with the requested columns, or just _id, instead
        // of an error.
        val table = table(uri) ?: return MatrixCursor(projection ?: arrayOf("_id"))
        return db.query(table, projection, selection, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Works on a copy, so retainAll below leaves the caller's values untouched.
        val row = ContentValues(values)
        val id = when (uri.pathSegments.firstOrNull()) {
            "raw_contacts" -> {
                // A raw contact sent without a contact gets a new contacts row. The display_name
                // argument lets the empty values insert a row whose name stays NULL until a
                // structured name arrives.
                if (!row.containsKey("contact_id")) row.put("contact_id", db.insert("contacts", "display_name", ContentValues()))
                // Columns the app sends beyond these four are dropped before the insert.
                row.keySet().retainAll(setOf("contact_id", "account_type", "account_name", "aggregation_mode"))
                db.insert("raw_contacts", null, row)
            }
            "data" -> {
                // A structured name fills the contact's name only while it is still NULL, so the
                // first name written wins.
                if (row.getAsString("mimetype") == StructuredName.CONTENT_ITEM_TYPE) {
                    db.execSQL(
                        "UPDATE contacts SET display_name = ? WHERE display_name IS NULL AND _id = " +
                            "(SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                        arrayOf(row.getAsString(StructuredName.DISPLAY_NAME), row.getAsString("raw_contact_id"))
                    )
                }
                // Keeps only the data table's columns the provider stores; anything else the app
                // sends is dropped.
                row.keySet().retainAll(setOf("raw_contact_id", "mimetype", "data1", "data2", "data3"))
                db.insert("data", null, row)
            }
            else -> 0L
        }
        // Other paths insert nothing and return the URI with id 0. A failed db.insert appends -1.
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        when (uri.pathSegments) {
            // Only contacts rows can be updated, matched by the caller's selection. Every other
            // path reports 0 rows.
            listOf("contacts") -> db.update("contacts", values, selection, args)
            else -> 0
        }

    /**
     * Deletes remove nothing and report 0 rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /** Adds a device contact (one raw contact of no account) with [numbers] of the mobile type. */
    fun addContact(name: String, vararg numbers: String, starred: Boolean = false): Long {
        val contactId = db.insert("contacts", null, ContentValues().apply {
            put("display_name", name)
            put("starred", if (starred) 1 else 0)
        })
        // No account_type or account_name is set, which makes this a device contact that
        // rawContactNumbers never returns for an account.
        val rawId = db.insert("raw_contacts", null, ContentValues().apply { put("contact_id", contactId) })
        numbers.forEach { number ->
            db.insert("data", null, ContentValues().apply {
                put("raw_contact_id", rawId)
                put("mimetype", Phone.CONTENT_ITEM_TYPE)
                put("data1", number)
                // Every number gets the mobile phone type.
                put("data2", Phone.TYPE_MOBILE)
            })
        }
        return contactId
    }

    /** The raw contacts of [accountType] with the phone numbers written to them. */
    fun rawContactNumbers(accountType: String): Map<Long, List<String>> {
        // Keeps raw contacts in the order the first query returns them.
        val result = linkedMapOf<Long, MutableList<String>>()
        db.rawQuery("SELECT _id FROM raw_contacts WHERE account_type = ?", arrayOf(accountType)).use {
            // Every raw contact of the account gets an entry first, so one with no phone rows
            // still appears with an empty list.
            while (it.moveToNext()) result[it.getLong(0)] = mutableListOf()
        }
        db.rawQuery("SELECT raw_contact_id, data1 FROM phones WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE account_type = ?)", arrayOf(accountType)).use {
            // getValue cannot miss, because the IN clause limits the rows to the raw contacts
            // collected above.
            while (it.moveToNext()) result.getValue(it.getLong(0)).add(it.getString(1))
        }
        return result
    }

    companion object {
        /**
         * Robolectric creates the provider, runs onCreate and registers it under the contacts
         * authority. Call this before any activity that queries contacts is started.
         */
        fun install(): FakeContactsProvider =
            Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    }
}
