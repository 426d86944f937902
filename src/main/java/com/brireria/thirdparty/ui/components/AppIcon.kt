/*
 * Defines the app's icon set, where each constant carries one string of SVG path data. The enum
 * only stores these strings and does not draw them.
 */
package com.brireria.thirdparty.ui.components

enum class AppIcon(
    val path: String,
) {
    Back("M19 12H5 M12 19l-7-7 7-7"),
    /**
     * Traced: M9 5 starts at (9,5), l7 7 moves to (16,12), and -7 7 moves on to (9,19), giving a
     * chevron that points right. Down is the same kind of stroke turned to point downward.
     */
    Next("M9 5l7 7-7 7"),
    Down("M6 9l6 6 6-6"),
    Logout("M9 21H5a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2h4 M16 17l5-5-5-5 M21 12H9"),
    Lock("M5 10h14v11H5z M8 10V7a4 4 0 0 1 8 0v3 M12 15v1"),
    Eye("M2 12s3-7 10-7 10 7 10 7-3 7-10 7S2 12 2 12 M15 12a3 3 0 1 1-6 0 3 3 0 0 1 6 0"),
    EyeOff("M3 3l18 18 M10.6 5.1L12 5c7 0 10 7 10 7a18 18 0 0 1-3 4 M6.5 6.5A21 21 0 0 0 2 12s3 7 10 7a13 13 0 0 0 5.5-1.5 M10 10a3 3 0 0 0 4 4"),
    Unlock("M5 10h14v11H5z M8 10V7a4 4 0 0 1 7-2.6 M12 15v1"),
    Fan("M12 12c-4-3-2-9 3-9 1 3-1 5-3 9 M12 12c3-4 9-2 9 3-3 1-5-1-9-3 M12 12c4 3 2 9-3 9-1-3 1-5 3-9 M12 12c-3 4-9 2-9-3 3-1 5 1 9 3"),
    Window("M3 3h18v18H3z M3 8h18 M8 8v13"),
    Temperature("M9 14.8V5a3 3 0 0 1 6 0v9.8a5 5 0 1 1-6 0 M12 10v7"),
    Location("M20 10c0 6-8 12-8 12S4 16 4 10a8 8 0 1 1 16 0 M15 10a3 3 0 1 1-6 0 3 3 0 0 1 6 0"),
    Refresh("M20 7V3 M20 7h-4 M4 17v4 M4 17h4 M20 7a9 9 0 0 0-16 4 M4 17a9 9 0 0 0 16-4"),
    Key("M15 3a6 6 0 0 0-5.4 8.6L2 19v3h4v-3h3v-3l3.4-3.6A6 6 0 1 0 15 3 M16 7h.01"),
    Info("M12 16v-4 M12 8h.01 M22 12a10 10 0 1 1-20 0 10 10 0 0 1 20 0"),
    Clock("M12 8v4l3 2 M22 12a10 10 0 1 1-20 0 10 10 0 0 1 20 0"),
    Timer("M10 2h4 M12 8v4l3 2 M19 5l1 1 M21 13a9 9 0 1 1-18 0 9 9 0 0 1 18 0"),
    Power("M12 2v10 M5.6 5.6a9 9 0 1 0 12.8 0"),
    Battery("M2 6h17v12H2z M22 10v4 M6 10v4 M10 10v4 M14 10v4"),
    Charging("M2 6h6 M15 6h4v12h-7 M6 18H2V6 M22 10v4 M13 3l-5 9h6l-3 9"),
    Plug("M7 3v5 M15 3v5 M5 8h12v3a6 6 0 0 1-6 6v5 M20 3l-2 3h4l-2 3"),
    User("M20 21a8 8 0 0 0-16 0 M17 7a5 5 0 1 1-10 0 5 5 0 0 1 10 0"),
    Unavailable("M9 2h3 M17 3l2 2 M22 9v3 M21 17l-2 2 M15 22h-3 M7 21l-2-2 M2 15v-3 M3 7l2-2"),
}
