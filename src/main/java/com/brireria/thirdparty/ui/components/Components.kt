/*
 * Shared Compose building blocks give the screens a common look: scrolling page layout, header,
 * cards, buttons, feedback text, divider and a key row. All colours come from BrireriaColors.
 * Every icon goes through LineIcon, which turns an AppIcon path string into a stroked vector. The
 * buttons, header and key row all draw their icons this way.
 */
package com.brireria.thirdparty.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import com.brireria.thirdparty.ui.theme.BrireriaColors

@Composable
fun LineIcon(icon: AppIcon, modifier: Modifier = Modifier.size(22.dp), color: Color = BrireriaColors.Muted, description: String? = null) {
    // The vector is built inside remember keyed on icon, so the path string is parsed again only
    // when a different AppIcon is passed, not on every recomposition.
    val painter = remember(icon) {
        // Path coordinates are read in a 24 by 24 viewport drawn at 24dp. The black stroke with no
        // fill is only a base, because Icon tints the result with color.
        ImageVector.Builder(icon.name, 24.dp, 24.dp, 24f, 24f).addPath(
            PathParser().parsePathString(icon.path).toNodes(),
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.8f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ).build()
    }
    // Passing null as description leaves the icon without a content description for accessibility
    // services.
    Icon(painter, description, modifier, color)
}

/**
 * Padding comes after verticalScroll in the chain, so the 24dp sides and the 8dp top and 28dp
 * bottom insets scroll along with the content instead of staying fixed.
 */
@Composable
fun PageColumn(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp, 8.dp, 24.dp, 28.dp),
    verticalArrangement = Arrangement.spacedBy(24.dp),
    content = content,
)

@Composable
fun RoundIconButton(icon: AppIcon, label: String, onClick: () -> Unit, enabled: Boolean = true) {
    // Paper background with Ink content gives a 48dp circular button. The label is used only as
    // the icon's content description.
    FilledIconButton(
        onClick,
        Modifier.size(48.dp),
        enabled,
        shape = CircleShape,
        colors = IconButtonDefaults.filledIconButtonColors(BrireriaColors.Paper, BrireriaColors.Ink),
    ) { LineIcon(icon, description = label, color = BrireriaColors.Ink) }
}

@Composable
fun PageHeader(title: String, onBack: () -> Unit) = Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp),
) {
    // The back button's label reaches screen readers through RoundIconButton's content
    // description.
    RoundIconButton(AppIcon.Back, "返回", onBack)
    Text(title, style = MaterialTheme.typography.headlineMedium)
}

/**
 * fillMaxWidth is appended after the caller's modifier, so the card always spans the available
 * width whatever the caller passes.
 */
@Composable
fun PaperCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = Surface(
    modifier.fillMaxWidth(),
    RoundedCornerShape(20.dp),
    color = BrireriaColors.Paper,
) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(18.dp), content = content)
}

@Composable
fun ActionButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, secondary: Boolean = false, loading: Boolean = false, icon: AppIcon? = null) {
    // With secondary true the container is Paper and the content Muted; otherwise the button is
    // Ink with white content.
    Button(
        onClick,
        modifier.fillMaxWidth().heightIn(min = 56.dp),
        enabled,
        RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            if (secondary) BrireriaColors.Paper else BrireriaColors.Ink,
            if (secondary) BrireriaColors.Muted else Color.White,
        ),
        contentPadding = PaddingValues(16.dp, 14.dp),
    ) {
        // Loading takes precedence: when loading is true the spinner replaces the icon even if one
        // is given. The spinner and icon both use LocalContentColor, so they follow the button's
        // content colour.
        if (loading) {
            CircularProgressIndicator(Modifier.size(18.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        } else if (icon != null) {
            LineIcon(icon, color = LocalContentColor.current)
            Spacer(Modifier.width(8.dp))
        }
        Text(label, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Nothing wraps the texts, so they land in the caller's layout. Both show, error first, when both
 * are non-null.
 */
@Composable
fun Feedback(error: String?, operationMessage: String?) {
    error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
    operationMessage?.let { Text(it, color = BrireriaColors.Accent, style = MaterialTheme.typography.bodyMedium) }
}

@Composable
fun AppDivider() = HorizontalDivider(color = BrireriaColors.Line)

@Composable
fun KeyPlaceholder() = Row(
    Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp),
) {
    LineIcon(AppIcon.Key)
    // weight(1f) makes the text column take the leftover width, pushing the Unavailable icon to
    // the row's far end.
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("数字钥匙", style = MaterialTheme.typography.titleMedium)
        Text("暂未接入", color = BrireriaColors.Muted, style = MaterialTheme.typography.bodySmall)
    }
    LineIcon(AppIcon.Unavailable)
}
