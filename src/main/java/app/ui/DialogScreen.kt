package app.ui

/** Marks a fragment that shows as a full-screen dialog. */
interface DialogScreen
