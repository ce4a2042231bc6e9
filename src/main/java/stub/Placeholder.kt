package stub

/**
 * 占位符
 */
class Placeholder
