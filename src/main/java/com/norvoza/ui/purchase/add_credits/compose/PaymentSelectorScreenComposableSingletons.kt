/*
 * Holds two composable lambdas that render sample content with fixed rand strings: the full
 * payment selector, and the smart top-up section on its own. The selector preview supplies a
 * SmartTopUpDetailsModel and two supported payment types. Every callback passed in is an empty
 * lambda.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvoza.domain.features.purchase.model.SmartTopUpDetailsModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel

// Sample content for previewing the payment selector screen and its smart top-up section.
internal object PaymentSelectorScreenComposableSingletons {

    /**
     * Arguments are passed by position, so their order must match PaymentSelectorScreen's
     * parameter list. The two-argument lambda and the trailing block are empty handlers.
     */
    val paymentSelectorScreenPreview: @Composable () -> Unit = {
        PaymentSelectorScreen(
            "R 200",
            Modifier,
            "R 60",
            "R 10",
            SmartTopUpDetailsModel(true, "R 50", "R 100"),
            listOf(
                SupportedPaymentTypeModel("visa", true),
                SupportedPaymentTypeModel("mastercard", true)
            ),
            true,
            { _, _ -> }
        ) {}
    }

    /**
     * The state starts as true. Because remember keeps the same MutableState across
     * recompositions, any value the section writes to it stays instead of resetting to true.
     */
    val smartTopUpSectionPreview: @Composable () -> Unit = {
        val state = remember { mutableStateOf(true) }
        SmartTopUpSection(
            Modifier.padding(16.dp),
            "R 100",
            "R 50",
            state,
            { _ -> }
        ) {}
    }
}
