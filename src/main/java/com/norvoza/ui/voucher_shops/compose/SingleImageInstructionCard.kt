/*
 * Draws a 145 dp tall, full-width banner with a horizontal gradient from Green10 to Talk360Blue10.
 * One drawable is pinned to the top centre and the step's bottom layout to the bottom centre.
 * ConstraintLayout places the two children through a pair of references created in its scope.
 */
package com.norvoza.ui.voucher_shops.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.theme.Green10
import com.norvoza.ui.compose.theme.Talk360Blue10
@Composable
fun SingleImageInstructionCard(
    index: String,
    @DrawableRes imageResId: Int,
    modifier: Modifier = Modifier
) {
    // The gradient comes before the 4 dp top padding in the chain, so it paints the whole 145 dp
    // box while the padding only shrinks the children's area.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(145.dp)
            .talk360Gradient(
                colors = listOf(Green10, Talk360Blue10),
                gradientDirection = GradientDirection.HORIZONTAL
            )
            .padding(top = 4.dp)
    ) {
        val (imageRef, bottomLayoutRef) = createRefs()

        Image(
            painter = painterResource(id = imageResId),
            modifier = Modifier.constrainAs(imageRef) {
                // Linking start and end to the parent centres the image horizontally. The 2 dp
                // padding after constrainAs adds to the container's 4 dp top inset.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }.padding(top = 2.dp),
            contentDescription = null
        )
        InstructionCardBottomLayout(
            index,
            modifier = Modifier.constrainAs(bottomLayoutRef) {
                // Start and end centre the bottom layout, and the bottom link keeps it at the base
                // of the box whatever the image's height.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        )
    }
}
