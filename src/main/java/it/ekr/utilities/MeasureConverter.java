/*
 * Converts lengths among millimetres, inches, PostScript points, pixels and em units. Compound
 * conversions chain through inches, pixel ones take a dpi (72 by default) and em ones a font size
 * (16 by default). Each conversion stores its result in the static lastValueObtained, which the
 * rounding helpers read, so a caller converts first and then asks for a truncated, rounded or
 * ceiled copy. The *ForCss methods do both steps with two decimals, and the em-producing methods
 * truncate their return value to two decimals.
 */
package it.ekr.utilities;

//TODO: fornire metodi che ritornino il valore convertito più alcuni metodi per plottare quanto segue:
//      -cm
//      -pc
//      -dpi
//      -pt (??)
//      -px (da non confondere con le dpi in javascript)
//      -deg
//      -rad
//      -grad
//      -ms
//      -hz
//

public class MeasureConverter {
    public static final String MM = "mm", PX = "px", IN = "in", EM = "em";
    /**
     * Ratios used below: 25.4 mm and 72 points per inch, 72 pixels per inch as the default
     * resolution, and 16 as the default font size in both points and pixels. BROWSER_DPI works out
     * to 72 * 16 / 16 = 72.0.
     */
    public static final Double MM_IN_IN = 25.4, POSTSCRIPT_IN_IN = 72.0,
            MONITOR_DPI = 72.0, POSTSCRIPT_IN_EM = 16.0, PIXEL_IN_EM = 16.0, BROWSER_DPI = MONITOR_DPI * POSTSCRIPT_IN_EM / PIXEL_IN_EM;
    public static final int DEFAULT_DECIMALS = 3, DECIMALS_FOR_CSS = 2;
    /**
     * Result of the latest conversion, held in one static value shared by all callers and threads,
     * so a rounding helper reports whatever ran last. Chained conversions overwrite it at each
     * inner step before the outer method stores the final value.
     */
    public static Double lastValueObtained = 0.00;

    /**
     * Returns a rounded copy and leaves the stored value as it is. For 3.52777 at 2 decimals,
     * truncating gives 3.52 while approx gives 3.53.
     */
    public static Double truncateLastValueObtained(int decimals) {
        return NumberApproxer.truncate(lastValueObtained, decimals);
    }

    public static Double truncateLastValueObtained() {
        return truncateLastValueObtained(DEFAULT_DECIMALS);
    }

    public static Double approxLastValueObtained(int decimals) {
        return NumberApproxer.approx(lastValueObtained, decimals);
    }

    public static Double approxLastValueObtained() {
        return approxLastValueObtained(DEFAULT_DECIMALS);
    }

    /**
     * Rounds toward positive infinity: 3.52111 at 2 decimals gives 3.53.
     */
    public static Double upperLastValueObtained(int decimals) {
        return NumberApproxer.upper(lastValueObtained, decimals);
    }

    public static Double upperLastValueObtained() {
        return upperLastValueObtained(DEFAULT_DECIMALS);
    }

    //#############################################
    //PROMEMORY: le unità di misura in pollice sono le uniche indipendenti dal contesto
    //#############################################
    //INCHIES START
    public static Double inTomm(Double inchies) {
        // A null argument here, as in every conversion, throws NullPointerException on unboxing.
        // Example: 2.0 in * 25.4 = 50.8 mm.
        lastValueObtained = inchies * MM_IN_IN;
        return lastValueObtained;
    }

    public static Double mmToin(Double millimeters) {
        lastValueObtained = millimeters / MM_IN_IN;
        return lastValueObtained;
    }

    public static Double postscriptToin(Double postscript) {
        lastValueObtained = postscript / POSTSCRIPT_IN_IN;
        return lastValueObtained;
    }

    public static Double inTopostscript(Double inchies) {
        lastValueObtained = inchies * POSTSCRIPT_IN_IN;
        return lastValueObtained;
    }
    //INCHIES END

    public static Double mmTopostscript(Double millimeters) {
        // 25.4 mm -> 1.0 in -> 72.0 pt. The inner calls set lastValueObtained too, then this line
        // stores the final value.
        lastValueObtained = inTopostscript(mmToin(millimeters));
        return lastValueObtained;
    }

    public static Double postscriptTomm(Double postscript) {
        lastValueObtained = inTomm(postscriptToin(postscript));
        return lastValueObtained;
    }

    //#############################################
    //ATTENZIONE: I metodi *ForCss  (e determinati altri) tengono conto del fatto che i decimali del webkit sono 
    //            in genere 2 rispetto ai sistemi non web che invece tengono conto di 3
    //#############################################
    public static Double postscriptTommForCss(Double postscript) {
        // Called for its side effect on lastValueObtained, which the next line truncates: 10 pt ->
        // 0.13889 in -> 3.52778 mm -> 3.52.
        postscriptTomm(postscript);
        return truncateLastValueObtained(DECIMALS_FOR_CSS);
    }

    //RESOLUTION_DEPENDENT START
    public static Double pixelToin(Double pixel, Double dpi) {
        // A zero dpi gives Infinity or NaN instead of an exception, because the boxed values are
        // divided as doubles.
        lastValueObtained = pixel / dpi;
        return lastValueObtained;
    }

    public static Double pixelToin(Double pixel) {
        lastValueObtained = pixelToin(pixel, MONITOR_DPI);
        return lastValueObtained;
    }

    public static Double inTopixel(Double inchies, Double dpi) {
        lastValueObtained = inchies * dpi;
        return lastValueObtained;
    }

    public static Double inTopixel(Double inchies) {
        lastValueObtained = inTopixel(inchies, MONITOR_DPI);
        return lastValueObtained;
    }

    public static Double pixelTomm(Double pixel, Double dpi) {
        // 96 px at 96 dpi -> 1.0 in -> 25.4 mm.
        lastValueObtained = inTomm(pixelToin(pixel, dpi));
        return lastValueObtained;
    }

    public static Double pixelTomm(Double pixel) {
        lastValueObtained = pixelTomm(pixel, MONITOR_DPI);
        return lastValueObtained;
    }

    public static Double mmToPixel(Double millimeters, Double dpi) {
        lastValueObtained = inTopixel(mmToin(millimeters), dpi);
        return lastValueObtained;
    }

    public static Double mmToPixel(Double millimeters) {
        lastValueObtained = mmToPixel(millimeters, MONITOR_DPI);
        return lastValueObtained;
    }

    public static Double postscriptTopixel(Double postscript, Double dpi) {
        // 36 pt -> 0.5 in -> 48.0 px at 96 dpi, or 36.0 px at the default 72 dpi, where points and
        // pixels coincide.
        lastValueObtained = inTopixel(postscriptToin(postscript), dpi);
        return lastValueObtained;
    }

    public static Double postscriptTopixel(Double postscript) {
        lastValueObtained = postscriptTopixel(postscript, MONITOR_DPI);
        return lastValueObtained;
    }

    public static Double postscriptTopixelForCss(Double postscript, Double dpi) {
        // Stores the untruncated pixels and returns them cut to two decimals: 10 pt at 96 dpi ->
        // 13.3333 px -> 13.33.
        postscriptTopixel(postscript, dpi);
        return truncateLastValueObtained(DECIMALS_FOR_CSS);
    }

    public static Double postscriptTopixelForCss(Double postscript) {
        return postscriptTopixelForCss(postscript, MONITOR_DPI);
    }

    public static Double pixelToPostscript(Double pixel, Double dpi) {
        lastValueObtained = inTopostscript(pixelToin(pixel, dpi));
        return lastValueObtained;
    }

    public static Double pixelToPostscript(Double pixel) {
        return pixelToPostscript(pixel, MONITOR_DPI);
    }
    //RESOLUTION_DEPENDENT END

    public static Double toMultiple(Double value, Double conversionFactor) {
        // No units are involved: 1500 with factor 1000 gives 1.5, and toSubmultiple multiplies
        // back.
        lastValueObtained = value / conversionFactor;
        return lastValueObtained;
    }

    public static Double toSubmultiple(Double value, Double conversionFactor) {
        lastValueObtained = value * conversionFactor;
        return lastValueObtained;
    }

    //context dependent
    //EMS START
    public static Double postscriptToEm(Double postscript, Double browserFontSize) {
        // The stored and returned values differ: 10 pt at 16 stores 0.625 but returns 0.62, so a
        // later rounding helper works on 0.625.
        lastValueObtained = postscript / browserFontSize;
        return NumberApproxer.truncate(lastValueObtained, DECIMALS_FOR_CSS);
    }

    public static Double postscriptToEm(Double postscript) {
        return postscriptToEm(postscript, POSTSCRIPT_IN_EM);
    }

    public static Double emToPostscript(Double em, Double browserFontSize) {
        lastValueObtained = em * browserFontSize;
        return lastValueObtained;
    }

    public static Double emToPostscript(Double em) {
        return emToPostscript(em, POSTSCRIPT_IN_EM);
    }

    public static Double pixelToEm(Double pixel, Double browserFontSize) {
        // Same split as postscriptToEm: 10 px at 16 stores 0.625 and returns 0.62.
        lastValueObtained = pixel / browserFontSize;
        return NumberApproxer.truncate(lastValueObtained, DECIMALS_FOR_CSS);
    }

    public static Double pixelToEm(Double pixel) {
        return pixelToEm(pixel, PIXEL_IN_EM);
    }

    public static Double emToPixel(Double em, Double browserFontSize) {
        lastValueObtained = em * browserFontSize;
        return lastValueObtained;
    }

    public static Double emToPixel(Double em) {
        return emToPixel(em, PIXEL_IN_EM);
    }
    //EMS END

    public static Double emToMm(Double em, Double browserPostscriptFontSize) {
        // 1 em at 16 pt -> 16 pt -> 5.64444 mm.
        lastValueObtained = postscriptTomm(emToPostscript(em, browserPostscriptFontSize));
        return lastValueObtained;
    }

    public static Double emToMm(Double em) {
        return emToMm(em, POSTSCRIPT_IN_EM);
    }

    public static Double mmToEm(Double mm, Double browserPostscriptFontSize) {
        // Here the stored value becomes the truncated one returned by postscriptToEm: 5 mm ->
        // 14.1732 pt -> 0.88583 em -> 0.88.
        lastValueObtained = postscriptToEm(mmTopostscript(mm), browserPostscriptFontSize);
        return lastValueObtained;
    }

    public static Double mmToEm(Double mm) {
        lastValueObtained = postscriptToEm(mmTopostscript(mm), POSTSCRIPT_IN_EM);
        return lastValueObtained;
    }

    public static Double emToIn(Double em, Double browserPostscriptFontSize) {
        lastValueObtained = postscriptToin(emToPostscript(em, browserPostscriptFontSize));
        return lastValueObtained;
    }

    public static Double emToIn(Double em) {
        return emToIn(em, POSTSCRIPT_IN_EM);
    }

    public static Double inToEm(Double inchies, Double browserPostscriptFontSize) {
        // 1 in -> 72 pt -> 4.5 em at 16 pt, stored truncated to two decimals as in mmToEm.
        lastValueObtained = postscriptToEm(inTopostscript(inchies), browserPostscriptFontSize);
        return lastValueObtained;
    }

    public static Double inToEm(Double inchies) {
        return inToEm(inchies, POSTSCRIPT_IN_EM);
    }

    //RESOLUTION_DEPENDENT START
    public static Double emToMmWithResolution(Double em, Double browserPixelFontSize, Double resolution) {
        // Goes through pixels rather than points, so resolution matters: 1 em at 16 px gives
        // 5.64444 mm at 72 dpi but 4.23333 mm at 96 dpi.
        lastValueObtained = pixelTomm(emToPixel(em, browserPixelFontSize), resolution);
        return lastValueObtained;
    }

    public static Double emToMmWithResolution(Double em) {
        // Resolves to the (Double, Double) overload, which adds the 72 dpi default.
        return emToMmWithResolution(em, PIXEL_IN_EM);
    }

    public static Double emToMmWithResolution(Double em, Double browserPixelFontSize) {
        return emToMmWithResolution(em, browserPixelFontSize, MONITOR_DPI);
    }

    public static Double mmToEmWithResolution(Double mm, Double browserPixelFontSize, Double resolution) {
        // 25.4 mm at 96 dpi -> 96 px -> 6.0 em at 16 px. The stored result is the two-decimal
        // value that pixelToEm returns.
        lastValueObtained = pixelToEm(mmToPixel(mm, resolution), browserPixelFontSize);
        return lastValueObtained;
    }

    public static Double mmToEmWithResolution(Double mm) {
        return mmToEmWithResolution(mm, PIXEL_IN_EM);
    }

    public static Double mmToEmWithResolution(Double mm, Double browserPixelFontSize) {
        return mmToEmWithResolution(mm, browserPixelFontSize, MONITOR_DPI);
    }

    public static Double emToInWithResolution(Double em, Double browserPixelFontSize, Double resolution) {
        lastValueObtained = pixelToin(emToPixel(em, browserPixelFontSize), resolution);
        return lastValueObtained;
    }

    public static Double emToInWithResolution(Double em) {
        return emToInWithResolution(em, PIXEL_IN_EM);
    }

    public static Double emToInWithResolution(Double em, Double browserPixelFontSize) {
        return emToInWithResolution(em, browserPixelFontSize, MONITOR_DPI);
    }

    public static Double inToEmWithResolution(Double inchies, Double browserPixelFontSize, Double resolution) {
        // 1 in at 96 dpi -> 96 px -> 6.0 em at 16 px.
        lastValueObtained = pixelToEm(inTopixel(inchies, resolution), browserPixelFontSize);
        return lastValueObtained;
    }

    public static Double inToEmWithResolution(Double inchies) {
        return inToEmWithResolution(inchies, PIXEL_IN_EM);
    }

    public static Double inToEmWithResolution(Double inchies, Double browserPixelFontSize) {
        return inToEmWithResolution(inchies, browserPixelFontSize, MONITOR_DPI);
    }

    //RESOLUTION_DEPENDENT END
}
