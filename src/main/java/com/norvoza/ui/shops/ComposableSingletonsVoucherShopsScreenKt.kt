/*
 * Holds composable lambdas as values of a singleton object, so each one is created once and the
 * same instance is reused wherever it is referenced. The title, grid and preview lambdas take no
 * receiver, while the instruction cards and the header run with a LazyItemScope receiver, so they
 * fit as item content of a lazy list.
 */
package com.norvoza.ui.shops

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle

internal object ComposableSingletonsVoucherShopsScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    Talk360TopBarTitle(stringResource(R.string.how_to_top_up))
  }

  /**
   * Steps one to three each pair a step string with the explainer drawable of the same number.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    InstructionCard(stringResource(R.string.voucher_step_1), R.drawable.voucher_explainer_1)
  }

  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    InstructionCard(stringResource(R.string.voucher_step_2), R.drawable.voucher_explainer_2)
  }

  internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    InstructionCard(stringResource(R.string.voucher_step_3), R.drawable.voucher_explainer_3)
  }

  internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
    Header(stringResource(R.string.where_to_buy), Modifier.fillMaxWidth().padding(30.dp))
  }

  /**
   * The five logo drawables are passed in this fixed order, along with 2 and a full-width modifier
   * padded by 10 dp.
   */
  internal val lambda_6: @Composable () -> Unit = {
    PartnerShopsGrid(listOf(R.drawable.ackermans, R.drawable.delcell, R.drawable.clicks, R.drawable.eezi, R.drawable.flash), 2, Modifier.fillMaxWidth().padding(10.dp))
  }

  // Preview content: the second parameter keeps its default value.
  internal val lambda_7: @Composable () -> Unit = {
    VoucherShopsScreen(ShopsViewState.preview()) {}
  }
}
