/*
 * Stand-in for the MNN inference engine library (libMNN.so), which cannot be had: an empty library
 * that com.privoZo.android.aicore.AINative loads before libPrivoZoCore.so. The engine's work is
 * answered by privozo_core.c.
 */
void mnn_standin_loaded(void) {
}
