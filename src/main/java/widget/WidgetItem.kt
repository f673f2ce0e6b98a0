package widget

class WidgetItem
