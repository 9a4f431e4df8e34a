/*
 * Holds stateless helpers for contact lists: detecting whether two lists differ, filtering by a
 * search query, splitting contacts into ordered sections, and picking rate text, flag and avatar
 * colours for a contact. Equality is checked from list to contact to number, and no level depends
 * on order, so reordering alone is never seen as a change. The rate and flag lookups find the
 * primary number's position in numbers and read that same position from ratesPerMin or flags, so
 * those lists are expected to line up with numbers.
 */
package com.norvoza.util

import androidx.compose.ui.graphics.Color
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.extensions.utils.getCurrencyCode
import com.norvoza.extensions.utils.removeSpacesAndHyphens
import com.norvoza.extensions.utils.toMoneyString
import com.norvoza.ui.compose.theme.GoldGrey60
import com.norvoza.ui.compose.theme.Green50
import com.norvoza.ui.compose.theme.Grey5
import com.norvoza.ui.compose.theme.Grey90
import com.norvoza.ui.compose.theme.Orange
import com.norvoza.ui.compose.theme.Orange70
import com.norvoza.ui.compose.theme.Talk360Blue40
import com.norvoza.ui.compose.theme.Talk360Red10
import com.norvoza.ui.compose.theme.Talk360SpaceBlue40
import com.norvoza.ui.compose.theme.Talk360SpaceBlue5
import com.norvoza.ui.compose.theme.Yellow20
import com.norvoza.ui.compose.theme.Yellow30
import com.norvoza.ui.compose.theme.Yellow40
import com.norvoza.ui.compose.theme.Yellow5
import com.norvoza.ui.compose.theme.Yellow70
import timber.log.Timber
import kotlin.math.abs

object ContactsUtils {
    const val FAVORITES_GROUP_KEY = "Favorites"
    private const val SPECIAL_GROUP_KEY = "#"

    fun areContactListsEqual(list1: List<ContactModel>, list2: List<ContactModel>): Boolean {
        if (list1.size != list2.size) return false

        // Matching is by _id, so the order of either list does not matter; if a list repeats an
        // _id, associateBy keeps only the last contact with it.
        val map1 = list1.associateBy { it._id }
        val map2 = list2.associateBy { it._id }

        // Each contact of list1 needs a partner with the same _id in list2 that passes
        // areContactsEqual; a missing id gives null, and null == true is false.
        return map1.all { (key, value) -> map2[key]?.let { areContactsEqual(value, it) } == true }
    }

    // Favorites come first, then the letter groups in order, then the "#" group
    fun groupContactsByKey(contactModels: List<ContactModel>): Map<String, List<ContactModel>> {
        val groupedContacts = contactModels.groupBy { getGroupKey(it) }
        val favoritesList = groupedContacts[FAVORITES_GROUP_KEY].orEmpty()
        val specialSymbolList = groupedContacts[SPECIAL_GROUP_KEY].orEmpty()

        // toSortedMap orders the letter keys in natural String order, and each letter group is
        // sorted by name case-sensitively; the Favorites and # lists keep their input order.
        val sortedGroupedContacts = groupedContacts
            .filterKeys { it != SPECIAL_GROUP_KEY && it != FAVORITES_GROUP_KEY }
            .toSortedMap()
            .mapValues { (_, value) -> value.sortedBy { it.name } }

        // mutableMapOf keeps insertion order, which is what puts Favorites first and # last; e.g.
        // bob (favorite), carl, Anna, 9x gives Favorites[bob], A[Anna], C[carl], #[9x], and empty
        // sections are left out.
        val finalMap = mutableMapOf<String, List<ContactModel>>()
        if (favoritesList.isNotEmpty()) {
            finalMap[FAVORITES_GROUP_KEY] = favoritesList
        }
        finalMap.putAll(sortedGroupedContacts)
        if (specialSymbolList.isNotEmpty()) {
            finalMap[SPECIAL_GROUP_KEY] = specialSymbolList
        }

        return finalMap
    }

    fun getFilteredList(query: String, contactModels: List<ContactModel>): List<ContactModel> {
        // An empty query returns the given list itself, not a filtered copy.
        return if (query.isNotEmpty()) {
            contactModels.filter { contactMatchesQuery(query, it) }
        } else {
            contactModels
        }
    }

    fun areContactsEqual(contactModel1: ContactModel, contactModel2: ContactModel): Boolean {
        // Names compare ignoring case, so renaming anna to Anna is not treated as a change.
        return contactModel1._id == contactModel2._id
                && contactModel1.name.equals(contactModel2.name, ignoreCase = true)
                && areNumberListsEqual(contactModel1.numbers, contactModel2.numbers)
    }

    private fun contactMatchesQuery(query: String, contactModel: ContactModel): Boolean {
        return contactModel.name.contains(query, ignoreCase = true)
                || contactModel.numbers.any { numberWithType -> numberWithType.phone.contains(query) }
    }

    private fun getGroupKey(contactModel: ContactModel): String {
        val firstLetter = contactModel.name.firstOrNull()
        return when {
            // Favorite status is checked first, so a favorite never lands in a letter group; an
            // empty name gives null and falls to #, and Char.isLetter also accepts non-Latin
            // letters, which get their own uppercased group.
            contactModel.isFavorite -> FAVORITES_GROUP_KEY
            isLetter(firstLetter) -> firstLetter.toString().uppercase()
            else -> SPECIAL_GROUP_KEY
        }
    }

    private fun isLetter(char: Char?): Boolean {
        return char?.isLetter() == true
    }

    private fun areNumberListsEqual(numbers1: List<NumberWithType>, numbers2: List<NumberWithType>): Boolean {
        if (numbers1.size != numbers2.size) return false

        val map1 = numbers1.groupBy { it.phone }
        val map2 = numbers2.groupBy { it.phone }

        // Compares the numbers as multisets of phone and type pairs: grouped by phone, each group
        // must be the same size and every entry must occur equally often on both sides, e.g. [(1,
        // mobile), (1, home)] equals [(1, home), (1, mobile)].
        return map1.size == map2.size && map1.all { (key, group1) ->
            val group2 = map2[key]
            group2 != null && group1.size == group2.size && group1.all { number1 ->
                group1.count { areNumbersEqual(number1, it) } == group2.count { areNumbersEqual(number1, it) }
            }
        }
    }

    private fun areNumbersEqual(number1: NumberWithType, number2: NumberWithType): Boolean {
        return number1.phone == number2.phone
                && number1.type == number2.type
    }

    fun hasContactsWithRates(contactModels: List<ContactModel>): Boolean {
        return contactModels.any { it.ratesPerMin.isNotEmpty() }
    }

    fun getPrimaryNumberFormattedRate(code: String, contactModel: ContactModel): String {
        return try {
            // Finds the primary number's position by comparing primaryPhoneNumber with each phone
            // stripped of spaces and hyphens, then reads ratesPerMin at that position, taking the
            // pair's first value and falling back to its second.
            val index = contactModel.numbers.indexOfFirst { contactModel.primaryPhoneNumber == it.phone.removeSpacesAndHyphens() }
            val rate = contactModel.ratesPerMin[index]?.let { it.first ?: it.second }
            code.toMoneyString(rate, getCurrencyCode(code))
        } catch (e: Exception) {
            // Any exception from the lookup or the formatting is logged and turned into an empty
            // string.
            Timber.e(e, e.localizedMessage)
            ""
        }
    }

    fun getPrimaryNumberLocale(contactModel: ContactModel): String {
        return try {
            val index = contactModel.numbers.indexOfFirst { contactModel.primaryPhoneNumber == it.phone.removeSpacesAndHyphens() }
            // flags is read at the primary number's position, the same way the rate lookup does
            // it.
            contactModel.flags[index].orEmpty()
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
            ""
        }
    }

    fun getCallHistoryFormattedRate(code: String, ratesPerMin: Pair<Double?, Double?>?): String {
        val rate = ratesPerMin?.first ?: ratesPerMin?.second
        // The elvis falls back only on null, so (0.0, 0.05) gives rate 0.0 and returns an empty
        // string rather than formatting 0.05.
        if (rate == null || rate == 0.0) {
            return ""
        }
        return try {
            code.toMoneyString(ratesPerMin?.first ?: ratesPerMin?.second, getCurrencyCode(code))
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
            ""
        }
    }

    fun getPrimaryNumberLocale(flags: List<String>): String {
        return try {
            // An empty list throws here, which is caught and turned into an empty string.
            flags[0]
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
            ""
        }
    }

    fun phoneNumberToColor(phoneNumber: String?): List<Color> {
        // The same number always maps to the same pair, and a null number hashes to 0 and so gets
        // the first pair.
        val index = abs(phoneNumber.hashCode()) % colorPalette.size
        return colorPalette[index]
    }

    /**
     * Each entry is a two-colour pair, and the list size is the modulus used to pick one.
     */
    private val colorPalette: List<List<Color>> by lazy {
        listOf(
            listOf(Grey90, Grey5),
            listOf(Talk360SpaceBlue40, Talk360SpaceBlue5),
            listOf(Talk360SpaceBlue40, Talk360Red10),
            listOf(Talk360Blue40, Yellow5),
            listOf(Green50, Yellow20),
            listOf(GoldGrey60, Yellow5),
            listOf(Yellow40, Yellow5),
            listOf(Yellow70, Yellow20),
            listOf(Orange, Yellow20),
            listOf(Orange70, Yellow30),
        )
    }
}
