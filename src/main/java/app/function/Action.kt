package app.function

/** An action a menu entry carries; [app.menu.MenuAction] is the kind that runs itself. */
interface Action
