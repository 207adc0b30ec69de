/* Stand-in for the photo-filter library's native part (libNativeImageProcessor), which is not
 * served: the editor only loads it; the Java filters in stubs/java do the pixel work. */
int native_image_processor_placeholder(void) { return 0; }
