/*
 * Lays out GridCardModel items as equal-width cards that wrap into rows of count, each with an
 * optional icon and label, and highlights selected cards. BoxWithConstraints gives the width each
 * card gets, and a remembered list of indices records which cards have the blue border. The title
 * parameter is used only to pick the starting selection by matching item text. A tap passes the
 * item and its index to onItemClick and then updates the selection.
 */
package com.belvador.oksee.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belvador.oksee.R

/**
 * description: 自适应网格多行卡片
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium,
    bodyStyle: TextStyle = MaterialTheme.typography.bodySmall,
    count: Int = 4,
    data: List<GridCardModel> = emptyList(),
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    onItemClick: ((GridCardModel, Int) -> Unit)? = null
) {
    // maxWidth fixes each card's width, e.g. (360dp - 3 × 8dp) / 4 = 84dp for count 4 and 8dp
    // spacing; the 5dp padding inside that width leaves a 74dp visible card.
    BoxWithConstraints(modifier = modifier) {
        // 计算每个卡片的最大宽度（根据每行的卡片数量）
        val cardWidth = (maxWidth - horizontalSpacing * (count - 1)) / count

        // 把选中的标记保存所有选中index
        val selectedPositions = remember { mutableStateListOf<Int>() }

        // 初始化默认选中项
        LaunchedEffect(title) {
            // The effect is keyed only on title, so the selection is rebuilt when title changes
            // but not when only data changes. Clearing first drops indices left from an earlier
            // title.
            selectedPositions.clear()
            // Every index whose text equals title is selected, so duplicate labels give several
            // highlighted cards, and the default null title selects items whose text is null.
            data.forEachIndexed { index, item ->
                if (item.text == title) selectedPositions.add(index)
            }
        }

        Column(
            modifier = Modifier
        ) {
            // cardWidth subtracts the same horizontalSpacing that spacedBy adds, so count cards
            // fill a row before FlowRow wraps.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
                verticalArrangement = Arrangement.spacedBy(verticalSpacing)
            ) {
                // Selection is stored by position, so if data is reordered the highlight stays on
                // the index rather than following the item.
                data.forEachIndexed { index, model ->
                    // 判断当前项是否被选中
                    val isSelect = selectedPositions.contains(index)
                    // Both branches share width, padding, clip and tinted background, and only the
                    // border stroke differs (2dp blue vs 0dp transparent), so toggling selection
                    // does not shift the layout.
                    val selectedModifier = if (isSelect) { //设置选中边框
                        Modifier
                            .width(cardWidth)
                            .padding(5.dp)
                            .border(
                                border = BorderStroke(2.dp, Color.Blue),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0x0A000000))
                            .padding(bottom = 0.dp)
                    } else {
                        Modifier
                            .width(cardWidth)
                            .padding(5.dp)
                            .border(
                                border = BorderStroke(0.dp, Color.Transparent),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0x0A000000))
                            .padding(bottom = 0.dp)
                    }

                    // indication = null removes the press ripple, and enabled is false without
                    // onItemClick, so cards then ignore taps and only title can select.
                    Column(
                        modifier = selectedModifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = onItemClick != null
                        ) {
                            // The callback runs before the selection changes and receives the same
                            // index that is stored in selectedPositions.
                            onItemClick?.invoke(model, index)
                            // 默认选择样式
                            selectedPositions.clear()
                            // isSelect was read during this composition. Since the list was just
                            // cleared, tapping a highlighted card leaves nothing highlighted, and
                            // tapping any other card leaves only that card highlighted.
                            if (isSelect) { //不选中删除数据
                                selectedPositions.remove(index)
                            } else {
                                selectedPositions.add(index)
                            }
                        }
                            .padding(8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each piece is optional, so a model with no icon and no text draws an
                        // empty padded card.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Drawn at model.iconSize with Fit scaling, which keeps the aspect
                            // ratio.
                            model.iconPainter?.let { resId ->
                                Image(
                                    painter = resId,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(vertical = 5.dp)
                                        .size(model.iconSize),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            // When iconUrl is non-null, the bundled app_logo drawable is drawn at
                            // iconSize, so both images appear if iconPainter is also set.
                            model.iconUrl?.let { url ->
                                // todo 设置加载失败替换图
                                Image(
                                    painter = painterResource(id = R.drawable.app_logo),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(vertical = 5.dp)
                                        .size(model.iconSize),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            // The label uses bodyStyle and the model's own textColor.
                            model.text?.let { title ->
                                Text(
                                    text = title,
                                    color = model.textColor,
                                    modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                                    style = bodyStyle
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
