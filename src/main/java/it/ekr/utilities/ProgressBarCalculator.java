/*
 * Combines the progress of nested progress bars, where one step of a level spans a whole run of
 * the level inside it. The static calculateProgress and calculateTotal fold a list of enclosing
 * levels recursively into one done count and one total, and the normalizing variant scales their
 * ratio to a chosen maximum. An instance stores the latest done and total of each level by
 * position, with 0 as the outermost. It also keeps an optional label-to-position map, through
 * which the label methods reach the position methods.
 */
package it.ekr.utilities;

import com.google.common.collect.Lists;

import it.ekr.utilities.data.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressBarCalculator {
    //dones e totals devono avere le medesime dimensioni
    protected List<Double> dones, totals;

    public ProgressBarCalculator(int position, String label) {
        // Only a non-null label is bound, so the no-argument constructor leaves the label map null
        // until the first bind.
        if (label != null)
            bindLabelWithPosition(label, position);
    }

    public ProgressBarCalculator() {
        this(0, null);
    }

    /**
     * Returns d0 + t0 * (d1 + t1 * (d2 + ...)), where level 0 is the current one and the lists
     * hold the enclosing levels, nearest first (outermost first when innerToExternal is false).
     * Example: 1 of 4 inside an outer level at 2 of 3 gives 1 + 2 * 4 = 9 inner steps done.
     */
    public static Double calculateProgress(Double currentDone, Double currentTotal, List<Double> previousDones, List<Double> previousTotals, Boolean innerToExternal) {
        /*La prima iterata del metodo inizia con 1 dato
         *Ad esempio la prima progress bar contiene 1 fase, la seconda un'altra fase, quella ancora dopo un'altra fase.
         *Stiamo assumendo in questo esempio che ogni fase e sottofase abbiano ugual peso all'interno delle progress bar cui sono associate
         */
        if (previousDones == null || previousDones.size() == 0)
            return currentDone;
        // Lists.reverse returns a reversed view. The recursion uses the four-argument overload, so
        // the order is flipped only once, at the top.
        if (!innerToExternal) {
            previousDones = Lists.reverse(previousDones);
            previousTotals = Lists.reverse(previousTotals);
        }
        //Se previousDones e previousTotals non hanno la stessa lunghezza, aggiungiamo un elemento in testa con persentuale di completamento currentTotal/currentDone
        if (previousDones.size() <= previousTotals.size())
            previousDones = ArrayUtils.fillNumberArrayFromHead(previousDones, currentDone, previousTotals.size());
        else
            previousTotals = ArrayUtils.fillNumberArrayFromHead(previousTotals, currentTotal, previousDones.size());
        // After padding, index 0 of both lists is the next level out. The remaining lists stay
        // null when one level is left, which ends the recursion at the null check.
        List<Double> remainingDones = null, remainingTotals = null;
        if (previousDones.size() > 1) {
            remainingDones = previousDones.subList(1, previousDones.size());
            remainingTotals = previousTotals.subList(1, previousTotals.size());
        }
        // Each step of the next level is worth currentTotal steps of this one, hence the product.
        return currentDone + calculateProgress(previousDones.get(0), previousTotals.get(0), remainingDones, remainingTotals) * currentTotal;
    }

    public static Double calculateProgress(Double currentDone, Double currentTotal,
                                           List<Double> previousDones, List<Double> previousTotals) {
        return calculateProgress(currentDone, currentTotal, previousDones, previousTotals, true);
    }

    public static Double calculateProgressNormalizing(Double currentDone, Double currentTotal,
                                                      List<Double> previousDones, List<Double> previousTotals,
                                                      Double normalizingTotal) {
        return calculateProgressNormalizing(currentDone, currentTotal, previousDones, previousTotals, normalizingTotal, true);
    }

    public static Double calculateProgressNormalizing(Double currentDone, Double currentTotal,
                                                      List<Double> previousDones, List<Double> previousTotals,
                                                      Double normalizingTotal, boolean innerToExternal) {
        // Both calls share the same lists and direction, so the ratio is the overall fraction: 9 /
        // 12 = 0.75, and times 100 that gives 75.0. A zero total yields NaN or Infinity, and a
        // null normalizingTotal throws NullPointerException on unboxing.
        Double done = calculateProgress(currentDone, currentTotal, previousDones, previousTotals, innerToExternal);
        Double total = calculateTotal(currentDone, currentTotal, previousDones, previousTotals, innerToExternal);
        Double ratio = done / total;
        Double normalized = ratio * normalizingTotal;
        return normalized;
    }

    /**
     * Multiplies the totals of all levels, so 4 inside 3 gives 12. The done values never enter the
     * product and matter only through the padding step.
     */
    public static Double calculateTotal(Double currentDone, Double currentTotal, List<Double> previousDones, List<Double> previousTotals, Boolean innerToExternal) {
        /*La prima iterata del metodo inizia con 1 dato
         *Ad esempio la prima progress bar contiene 1 fase, la seconda un'altra fase, quella ancora dopo un'altra fase.
         *Stiamo assumendo in questo esempio che ogni fase e sottofase abbiano ugual peso all'interno delle progress bar cui sono associate
         */
        if (previousTotals == null || previousTotals.size() == 0)
            return currentTotal;
        if (!innerToExternal) {
            previousDones = Lists.reverse(previousDones);
            previousTotals = Lists.reverse(previousTotals);
        }
        //Se previousDones e previousTotals non hanno la stessa lunghezza, aggiungiamo un elemento in testa con persentuale di completamento currentTotal/currentDone
        if (previousDones.size() <= previousTotals.size())
            previousDones = ArrayUtils.fillNumberArrayFromHead(previousDones, currentDone, previousTotals.size());
        else
            previousTotals = ArrayUtils.fillNumberArrayFromHead(previousTotals, currentTotal, previousDones.size());
        List<Double> remainingDones = null, remainingTotals = null;
        if (previousTotals.size() > 1) {
            remainingDones = previousDones.subList(1, previousDones.size());
            remainingTotals = previousTotals.subList(1, previousTotals.size());
        }
        return currentTotal * calculateTotal(previousDones.get(0), previousTotals.get(0), remainingDones, remainingTotals);
    }

    public static Double calculateTotal(Double currentDone, Double currentTotal,
                                        List<Double> previousDones, List<Double> previousTotals) {
        return calculateTotal(currentDone, currentTotal, previousDones, previousTotals, true);
    }

    //Questo attributo viene utilizzato per conoscere l'indice di una progress bar a partire da una stringa che la definisca
    protected Map<String, Integer> positionsConverter = null;

    public Double getNormalizingTotal() {
        return normalizingTotal;
    }

    public void setNormalizingTotal(Double normalizingTotal) {
        this.normalizingTotal = normalizingTotal;
    }

    /**
     * Maximum the normalizing methods scale to. It starts null and is unboxed there, so set it
     * before any normalizing call.
     */
    public Double normalizingTotal = null;

    public Double calculateProgressByLabel(Double currentDone, Double currentTotal, String label) {
        return calculateProgressByPosition(currentDone, currentTotal, retrivePositionFromLabel(label));
    }

    public Double calculateProgressByLabelNormalizing(Double currentDone, Double currentTotal, String label) {
        return calculateProgressByPositionNormalizing(currentDone, currentTotal, retrivePositionFromLabel(label));
    }

    public Double calculateProgressByPositionNormalizing(Double done, Double total, int position) {
        return calculateProgressByPositionEventuallyNormalizing(done, total, position, true);
    }

    /**
     * Stores done and total at position and computes from the levels 0..position-1 already stored.
     * Missing levels, including ones below position, are filled by appending the current done and
     * total: a first call at position 1 with 1 of 4 stores [1, 1] and [4, 4] and returns 1 + 1 * 4
     * = 5. Deeper levels are left untouched.
     */
    private Double calculateProgressByPositionEventuallyNormalizing(Double done, Double total, int position, boolean normalizing) {
        if (dones == null || dones.size() == 0)
            dones = new ArrayList<Double>();
        while (dones.size() <= position) {
            dones.add(done);
        }
        if (totals == null || totals.size() == 0)
            totals = new ArrayList<Double>();
        while (totals.size() <= position) {
            totals.add(total);
        }
        // The slices are subList views taken before the sets below. Since set keeps the list size,
        // the views stay valid and exclude the entry at position.
        List<Double> donesSlice = dones.subList(0, position);
        List<Double> totalsSlice = totals.subList(0, position);
        dones.set(position, done);
        totals.set(position, total);
        if (normalizing)
            return calculateProgressNormalizing(done, total, donesSlice, totalsSlice, normalizingTotal, false);
        return calculateProgress(done, total, donesSlice, totalsSlice, false);
    }

    public Double calculateProgressByPosition(Double done, Double total, int position) {
        return calculateProgressByPositionEventuallyNormalizing(done, total, position, false);
    }

    public Double calculateTotalByLabel(Double currentDone, Double currentTotal, String label) {
        return calculateTotalByPosition(currentDone, currentTotal, retrivePositionFromLabel(label));
    }

    public Double retriveLocalDoneByLabel(String label) {
        return retriveLocalDoneByPosition(retrivePositionFromLabel(label));
    }

    public Double retriveLocalTotalByLabel(String label) {
        return retriveLocalTotalByPosition(retrivePositionFromLabel(label));
    }

    public Double retriveLocalDoneByPosition(int position) {
        // Throws IndexOutOfBoundsException for a position never computed, and NullPointerException
        // before any computation.
        return dones.get(position);
    }

    public Double retriveLocalTotalByPosition(int position) {
        return totals.get(position);
    }

    public Double retriveProgressByLabel(String label) {
        return retriveProgressByPosition(retrivePositionFromLabel(label));
    }

    public Double retriveProgressByLabelNormalizing(String label) {
        return retrieveProgressByPositionNormalizing(retrivePositionFromLabel(label));
    }

    public Double retriveTotalByLabel(String label) {
        return retriveTotalByPosition(retrivePositionFromLabel(label));
    }

    public Double retriveProgressByPosition(int position) {
        // Recomputes from the stored pair, writing the same values back.
        return calculateProgressByPosition(retriveLocalDoneByPosition(position), retriveLocalTotalByPosition(position), position);
    }

    public Double retrieveProgressByPositionNormalizing(int position) {
        return calculateProgressByPositionNormalizing(retriveLocalDoneByPosition(position), retriveLocalTotalByPosition(position), position);
    }

    public Double retriveTotalByPosition(int position) {
        return calculateTotalByPosition(retriveLocalDoneByPosition(position), retriveLocalTotalByPosition(position), position);
    }

    public Double calculateTotalByPosition(Double done, Double total, int position) {
        // Uses the same growth and slicing as the progress path and returns the combined total of
        // levels 0 to position; for example, stored totals [3, 4] at position 1 give 12.
        if (dones == null)
            dones = new ArrayList<Double>();
        while (dones.size() <= position) {
            dones.add(done);
        }
        if (totals == null || totals.size() == 0)
            totals = new ArrayList<Double>();
        while (totals.size() <= position) {
            totals.add(total);
        }
        List<Double> donesSlice = dones.subList(0, position);
        List<Double> totalsSlice = totals.subList(0, position);
        dones.set(position, done);
        totals.set(position, total);
        return calculateTotal(done, total, donesSlice, totalsSlice, false);
    }

    /**
     * Rebinding an existing label replaces its position, and nothing prevents two labels from
     * sharing one.
     */
    public void bindLabelWithPosition(String label, int position) {
        if (positionsConverter == null)
            positionsConverter = new HashMap<String, Integer>();
        positionsConverter.put(label, position);
    }

    public void bindLabelWithPosition(String label) {
        bindLabelWithPosition(label, 0);
    }

    public void addLabelAfterPosition(String currentLabel, int previousPosition) {
        addLabelAfterLabel(currentLabel, retriveLabelFromPosition(previousPosition));
    }

    /**
     * Later labels move up by one and currentLabel takes the freed slot: with a=0, b=1, c=2,
     * adding x after a gives x=1, b=2, c=3. Only the map changes; the stored dones and totals are
     * not shifted.
     */
    public void addLabelAfterLabel(String currentLabel, String previousLabel) {
        List<String> followings = retriveFollowingLabels(previousLabel);
        shiftLabels(followings, 1);
        bindLabelWithPosition(currentLabel, retrivePositionFromLabel(previousLabel) + 1);
    }

    public void addLabelAfterLabelIfNotAlreadyIn(String currentLabel, String previousLabel) {
        if (!hasLabel(currentLabel))
            addLabelAfterLabel(currentLabel, previousLabel);
    }

    public int retrivePositionFromLabel(String label) {
        // Unknown labels, and any label while the map is still null, raise
        // IllegalArgumentException.
        if (hasLabel(label))
            return positionsConverter.get(label);
        else
            throw new IllegalArgumentException("Etichetta " + label + " non presente nelle etichette delle progress bar");
    }

    public Boolean hasLabel(String label) {
        if (positionsConverter != null)
            return positionsConverter.containsKey(label);
        return false;
    }

    public Boolean hasPosition(int position) {
        // Unlike hasLabel, this reads the map directly, so it throws NullPointerException before
        // any label is bound.
        for (int storedPos : positionsConverter.values())
            if (storedPos == position)
                return true;
        return false;
    }

    public String retriveLabelFromPosition(int position) {
        // Searches linearly in HashMap order, so when several labels share one position any of
        // them may come back.
        for (String label : positionsConverter.keySet()) {
            if (position == positionsConverter.get(label))
                return label;
        }
        throw new IllegalArgumentException("Posizione " + position + " non presente nelle etichette delle progress bar");
    }

    public List<String> retriveFollowingLabels(String label) {
        return retriveFollowingLabelsByPosition(retrivePositionFromLabel(label));
    }

    public List<String> retriveFollowingLabelsByPosition(int pos) {
        // Returns only strictly greater positions, in HashMap order.
        List<String> toReturn = new ArrayList<String>();
        for (String dictionaryLabel : positionsConverter.keySet())
            if (positionsConverter.get(dictionaryLabel) > pos)
                toReturn.add(dictionaryLabel);
        return toReturn;
    }

    public void removeLabel(String label) {
        // Later labels move down by one: removing a from a=0, b=1, c=2 leaves b=0, c=1. Unknown
        // labels are ignored.
        if (hasLabel(label)) {
            List<String> followings = retriveFollowingLabels(label);
            shiftLabels(followings, -1);
            positionsConverter.remove(label);
        }
    }

    public void removePosition(int position) {
        if (hasPosition(position))
            removeLabel(retriveLabelFromPosition(position));
    }

    public void shiftLabels(List<String> labels, int shift) {
        for (String label : labels)
            bindLabelWithPosition(label, retrivePositionFromLabel(label) + shift);
    }

    public void removeAllLabels() {
        // Iterates a copy of the keys, since each removeLabel rebinds and removes entries of the
        // map itself.
        List<String> labels = getAllLabels();
        for (String label : labels)
            removeLabel(label);
    }

    public List<String> getAllLabels() {
        List<String> toReturn = new ArrayList<String>();
        for (String label : positionsConverter.keySet())
            toReturn.add(label);
        return toReturn;
    }

    public List<Integer> getAllPositions() {
        // Order follows the unsorted HashMap keys, with one entry per label.
        List<String> labels = getAllLabels();
        List<Integer> toReturn = new ArrayList<Integer>();
        for (String label : labels)
            toReturn.add(retrivePositionFromLabel(label));
        return toReturn;
    }
}
