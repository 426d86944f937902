/*
 * Renders a read-only vehicle status page from a VehicleListUiState. It shows a header, a row with
 * the current vehicle's identity and a refresh button, any feedback messages, and three cards:
 * doors and locks, windows, and climate and charging. Each raw status field is turned into text by
 * its label function. If the status or the field is null, the text falls back to "未返回". The screen
 * never fetches data itself: refreshing goes through onRefresh, and the loading flags in state
 * drive the button's spinner and enabled state.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brireria.thirdparty.ui.components.AppDivider
import com.brireria.thirdparty.ui.components.AppIcon
import com.brireria.thirdparty.ui.components.Feedback
import com.brireria.thirdparty.ui.components.LineIcon
import com.brireria.thirdparty.ui.components.PageColumn
import com.brireria.thirdparty.ui.components.PageHeader
import com.brireria.thirdparty.ui.theme.BrireriaColors

@Composable
fun VehicleStatusScreen(
    state: VehicleListUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit
) {
    // status may be null before any status has loaded; every read below uses safe calls, so all
    // cards still render, with "未返回" in each row.
    val status = state.currentStatus

    PageColumn {
        PageHeader("车辆状态", onBack)

        // 当前车辆标识行
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            state.currentVehicle?.let {
                // weight(1f) lets the identity take the free width and pushes the button to the
                // row's end; with no vehicle selected only the button is shown, at the start.
                VehicleIdentity(it, Modifier.weight(1f))
            }
            // Disabled while a status load or a remote operation is running, or while no vehicle
            // is selected, so taps cannot start another refresh in those states.
            FilledTonalButton(
                onClick = onRefresh,
                enabled = !state.statusLoading && !state.remoteLoading && state.currentVehicle != null
            ) {
                // Only statusLoading swaps in the spinner and "刷新中"; when just remoteLoading is
                // set, the button is disabled but keeps the refresh icon and text.
                if (state.statusLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    LineIcon(
                        icon = AppIcon.Refresh,
                        modifier = Modifier.size(16.dp),
                        color = BrireriaColors.Accent
                    )
                }
                Spacer(Modifier.width(6.dp))
                Text(if (state.statusLoading) "刷新中" else "刷新")
            }
        }

        // 统一展示 error / operationMessage
        if (state.error != null || state.operationMessage != null) {
            // Either argument may be null here; the check above only guarantees that at least one
            // of them is set.
            Feedback(error = state.error, operationMessage = state.operationMessage)
        }

        // 车门与门锁
        val lockStatus = status?.mainLockStatus?.let { mainLockStatusLabel(it) } ?: "未返回"
        // Each door row joins left and right as "left / right", with each side falling back on its
        // own; e.g. if only doorStsFrontLeft is null, the row reads "未返回 / " followed by the right
        // door's label.
        val doorFront = (status?.doorStsFrontLeft?.let { doorStatusLabel(it) } ?: "未返回") +
                " / " + (status?.doorStsFrontRight?.let { doorStatusLabel(it) } ?: "未返回")
        val doorRear = (status?.doorStsRearLeft?.let { doorStatusLabel(it) } ?: "未返回") +
                " / " + (status?.doorStsRearRight?.let { doorStatusLabel(it) } ?: "未返回")
        // The trunk lock is formatted with mainLockStatusLabel, so it uses the same wording as the
        // central lock.
        val trunk = status?.trunkLockStatus?.let { mainLockStatusLabel(it) } ?: "未返回"
        StatusGroup(
            title = "车门与门锁",
            icon = AppIcon.Lock,
            rows = listOf(
                "中央门锁" to lockStatus,
                "左前门 / 右前门" to doorFront,
                "左后门 / 右后门" to doorRear,
                "尾箱锁" to trunk
            )
        )

        // 车窗
        val windowFront = (status?.lfWindowOpen?.let { windowStatusLabel(it) } ?: "未返回") +
                " / " + (status?.rfWindowOpen?.let { windowStatusLabel(it) } ?: "未返回")
        val windowRear = (status?.lrWindowOpen?.let { windowStatusLabel(it) } ?: "未返回") +
                " / " + (status?.rrWindowOpen?.let { windowStatusLabel(it) } ?: "未返回")
        StatusGroup(
            title = "车窗",
            icon = AppIcon.Window,
            rows = listOf(
                "左前窗 / 右前窗" to windowFront,
                "左后窗 / 右后窗" to windowRear
            )
        )

        // 空调与充电
        val ac = status?.acStatus?.let { acStatusLabel(it) } ?: "未返回"
        val defrost = status?.defrostStatus?.let { defrostStatusLabel(it) } ?: "未返回"
        val cabinTemp = status?.temperatureInCar?.let { temperatureInCarLabel(it) } ?: "未返回"
        val chargeStage = status?.chgStatus?.let { chargeStageLabel(it) } ?: "未返回"
        val chargePlug = status?.chgPlugStatus?.let { chargePlugStatusLabel(it) } ?: "未返回"
        // This raw string is shown as is, without a label function; if it is null or blank the row
        // is dropped instead of showing "未返回", so this card has five or six rows.
        val chargingStatus = status?.chargingStatus?.takeIf { it.isNotBlank() }

        StatusGroup(
            title = "空调与充电",
            icon = AppIcon.Plug,
            rows = buildList {
                add("空调" to ac)
                add("除霜" to defrost)
                add("车内温度" to cabinTemp)
                add("充电阶段" to chargeStage)
                add("充电枪" to chargePlug)
                if (chargingStatus != null) add("充电状态" to chargingStatus)
            }
        )

        // Static hint row; its text does not change with loading state.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            LineIcon(AppIcon.Info, Modifier.size(14.dp))
            Text(
                text = "点击刷新获取当前车辆状态",
                color = BrireriaColors.Muted,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

// ==================== 子组件 ====================

@Composable
private fun StatusGroup(
    title: String,
    icon: AppIcon,
    rows: List<Pair<String, String>>
) {
    // Draws one card: an icon and title header, then the rows in the order given, each as a label
    // and value pair.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = BrireriaColors.Paper
    ) {
        // The bottom padding is only 4dp because the last row's own 13dp vertical padding already
        // adds space below it.
        Column(Modifier.padding(start = 18.dp, end = 18.dp, top = 18.dp, bottom = 4.dp)) {
            Row(
                modifier = Modifier.padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LineIcon(icon, Modifier.size(20.dp), color = BrireriaColors.Accent)
                Text(title, style = MaterialTheme.typography.titleSmall)
            }
            // 行间分隔线：第2..N行顶部各有分隔线
            rows.forEachIndexed { i, (label, value) ->
                if (i > 0) AppDivider()
                // The 13dp padding sits inside each row, so each divider lies directly between two
                // padded rows and not against the text.
                Box(modifier = Modifier.padding(vertical = 13.dp), contentAlignment = Alignment.TopStart) {
                    StatusRow(label = label, value = value)
                }
            }
        }
    }
}
