/*
 * Builds the air-conditioning control page from a VehicleListUiState and turns button taps into
 * RemoteCommand values passed to onCommand. The target temperature is kept as raw text, checked by
 * validTemperature, and that one result drives the dial, the error styling, which preset is
 * highlighted and whether the start button is enabled. The duration is a separate saved integer
 * that only the preset chips can change. TemperatureDial and Choice hold no state of their own;
 * they redraw from the values ClimateControlScreen passes them on each recomposition.
 */
package com.brireria.thirdparty.vehicle.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brireria.thirdparty.remote.domain.RemoteCommand
import com.brireria.thirdparty.ui.components.ActionButton
import com.brireria.thirdparty.ui.components.AppIcon
import com.brireria.thirdparty.ui.components.Feedback
import com.brireria.thirdparty.ui.components.LineIcon
import com.brireria.thirdparty.ui.components.PageHeader
import com.brireria.thirdparty.ui.theme.BrireriaColors

/**
 * Holds no remote logic itself: it reads vehicle and status from state, keeps the temperature text
 * and duration locally, and sends commands only through onCommand, so any result reaches the
 * screen through a new state.
 */
@Composable
fun ClimateControlScreen(
    state: VehicleListUiState,
    onBack: () -> Unit,
    onCommand: (RemoteCommand) -> Unit
) {
    val vehicle = state.currentVehicle
    val status = state.currentStatus
    // Keyed on vehicle?.vin, so switching to another vehicle, or to none, discards the entered
    // text and resets it to "24"; the same key resets duration to 10 on the next line. Both values
    // survive configuration changes through rememberSaveable.
    val temperatureInput = rememberSaveable(vehicle?.vin) { mutableStateOf("24") }
    val duration = rememberSaveable(vehicle?.vin) { mutableStateOf(10) }
    // Null whenever the text does not pass validTemperature, for example an empty field; a null
    // value turns the field red, shows the dash on the dial and disables the start button.
    val currentTemperature = validTemperature(temperatureInput.value)
    // The three command buttons need a vehicle and no remote or status request in flight, while
    // the text field and chips are blocked only by remoteLoading.
    val canControl = vehicle != null && !state.remoteLoading && !state.statusLoading
    // The chip is highlighted only when acStatus is exactly 1; a null status or null acStatus
    // counts as off.
    val acOn = status?.acStatus == 1

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader("空调控制", onBack)
        if (vehicle != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                VehicleIdentity(vehicle = vehicle, modifier = Modifier.weight(1f))
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = if (acOn) BrireriaColors.Mint else BrireriaColors.Line
                ) {
                    Text(
                        status?.acStatus?.let(::acStatusLabel) ?: "未返回",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
                        color = if (acOn) BrireriaColors.Accent else BrireriaColors.Muted,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The dial shows the validated target, not the raw text, so invalid input empties the
            // arc rather than drawing a wrong angle.
            TemperatureDial(temperature = currentTemperature, cabinTemperature = status?.temperatureInCar)
            OutlinedTextField(
                value = temperatureInput.value,
                onValueChange = { value -> temperatureInput.value = value.filter(Char::isDigit).take(2) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.remoteLoading,
                singleLine = true,
                textStyle = MaterialTheme.typography.titleLarge.copy(lineHeight = 24.sp),
                label = null,
                suffix = { Text("°C") },
                isError = currentTemperature == null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedContainerColor = BrireriaColors.Paper,
                    focusedContainerColor = BrireriaColors.Paper,
                    disabledContainerColor = BrireriaColors.Paper,
                    unfocusedBorderColor = BrireriaColors.Line
                )
            )
            // The hint is always visible and only turns to the error color while
            // currentTemperature is null.
            Text(
                text = "请输入 18–32 的整数温度",
                color = if (currentTemperature == null) MaterialTheme.colorScheme.error else BrireriaColors.Muted,
                style = MaterialTheme.typography.labelSmall
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "常用温度",
                    color = BrireriaColors.Muted,
                    style = MaterialTheme.typography.bodyMedium
                )
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping a preset rewrites the text field; a preset shows as selected
                    // whenever the validated input equals it, including input typed by hand.
                    listOf(23, 24, 25).forEach { value ->
                        Choice(
                            label = "$value°C",
                            selected = currentTemperature == value,
                            enabled = !state.remoteLoading,
                            modifier = Modifier.weight(1f)
                        ) {
                            temperatureInput.value = value.toString()
                        }
                    }
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text("运行时长", style = MaterialTheme.typography.titleMedium)
                    Text("分钟", color = BrireriaColors.Muted, style = MaterialTheme.typography.bodySmall)
                }
                Surface(shape = RoundedCornerShape(16.dp), color = BrireriaColors.Paper) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Duration is chosen only from these five values; the selected chip uses
                        // the dark style.
                        listOf(10, 15, 20, 25, 30).forEach { value ->
                            Choice(
                                label = "$value",
                                selected = duration.value == value,
                                enabled = !state.remoteLoading,
                                modifier = Modifier.weight(1f),
                                dark = true
                            ) {
                                duration.value = value
                            }
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 115.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The lambda checks currentTemperature again even though the button is
                    // disabled when it is null, and sends it as a Float together with the chosen
                    // minutes, for example 24 and 10 become AirConditionerOn(24.0f, 10).
                    ActionButton(
                        "开启空调",
                        { currentTemperature?.let { onCommand(RemoteCommand.AirConditionerOn(it.toFloat(), duration.value)) } },
                        Modifier.weight(1f),
                        enabled = canControl && currentTemperature != null,
                        icon = AppIcon.Power
                    )
                    // Stop and preheat carry no parameters, so they stay usable even while the
                    // temperature text is invalid.
                    ActionButton(
                        "关闭空调",
                        { onCommand(RemoteCommand.AirConditionerOff) },
                        Modifier.weight(1f),
                        enabled = canControl,
                        secondary = true
                    )
                }
                ActionButton(
                    "车辆预热",
                    { onCommand(RemoteCommand.Preheat) },
                    Modifier.fillMaxWidth(),
                    enabled = canControl,
                    secondary = true
                )
                Text(
                    "操作前将请你确认，执行结果以车辆返回为准",
                    modifier = Modifier.fillMaxWidth(),
                    color = BrireriaColors.Muted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

        // Shown when either field is set, and both are passed so Feedback can show whichever
        // values are present.
        if (state.error != null || state.operationMessage != null) {
            Feedback(state.error, state.operationMessage)
        }
    }
}

/**
 * Draws a 270° track with an accent arc whose length follows the target, and writes the target and
 * the cabin reading in the middle.
 */
@Composable
private fun TemperatureDial(temperature: Int?, cabinTemperature: Int?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(184.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(184.dp)) {
            // The arc is inset by half the stroke width and shrunk by a full stroke so the
            // centered stroke stays inside the 184 dp canvas without clipping.
            val strokeWidth = 2.dp.toPx()
            val inset = strokeWidth / 2f
            val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
            // In Compose angles run clockwise from three o'clock, so starting at 135° and sweeping
            // 270° leaves the open gap at the bottom.
            drawArc(
                color = BrireriaColors.Line,
                startAngle = 135f,
                sweepAngle = 270f,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = arcSize,
                style = Stroke(width = strokeWidth)
            )
            // 18–32 °C spread over the 270° track
            val progress = temperature?.let { (it - 18) / 14f } ?: 0f
            // With a target of 24 the progress is (24 − 18) / 14 ≈ 0.43, giving a sweep of about
            // 116°; a null target gives 0, so only the grey track is drawn.
            drawArc(
                color = BrireriaColors.Accent,
                startAngle = 135f,
                sweepAngle = 270f * progress,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = arcSize,
                style = Stroke(width = strokeWidth)
            )
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            LineIcon(AppIcon.Fan, Modifier.size(21.dp), BrireriaColors.Accent)
            Text("目标温度", color = BrireriaColors.Muted, style = MaterialTheme.typography.bodySmall)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Negative letter spacing tightens the two large digits; a null target shows a
                // dash instead.
                Text(
                    temperature?.toString() ?: "—",
                    fontSize = 60.sp,
                    lineHeight = 72.sp,
                    letterSpacing = (-3).sp
                )
                Text("°C", color = BrireriaColors.Muted, fontSize = 22.sp)
            }
            Text(
                cabinTemperature?.let(::temperatureInCarLabel)?.takeIf { it != "未返回" }?.let { "车内温度 $it" } ?: "车内温度暂未返回",
                color = BrireriaColors.Muted,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Selectable chip used for both the temperature presets and the duration options; dark switches
 * only the selected colors, and onClick sits last so callers can pass it as a trailing lambda.
 */
@Composable
private fun Choice(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    dark: Boolean = false,
    onClick: () -> Unit
) {
    // Order matters: an unselected chip always uses Paper and Muted whatever dark is set to, and
    // dark only picks Ink on Paper over Mint with Accent once the chip is selected.
    val container = when {
        !selected -> BrireriaColors.Paper
        dark -> BrireriaColors.Ink
        else -> BrireriaColors.Mint
    }
    val content = when {
        !selected -> BrireriaColors.Muted
        dark -> BrireriaColors.Paper
        else -> BrireriaColors.Accent
    }
    // The selectable Surface overload reports the selected state to accessibility services and
    // applies the disabled state itself; heightIn keeps each chip at least 48 dp tall even with
    // the narrow padding.
    Surface(
        selected = selected,
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = container,
        contentColor = content,
        modifier = modifier.heightIn(min = 48.dp)
    ) {
        Box(modifier = Modifier.padding(horizontal = 2.dp, vertical = 10.dp), contentAlignment = Alignment.Center) {
            Text(label, style = MaterialTheme.typography.titleSmall)
        }
    }
}
