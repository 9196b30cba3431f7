package app.carousel

/** One keyline of a carousel; CarouselDebugDecoration draws a line for each at its offset. */
class Keyline(@JvmField val locOffset: Float)
