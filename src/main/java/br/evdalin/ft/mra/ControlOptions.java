/*
 * Holds the lookup tables the application shows: pattern names, algorithm names and a
 * per-algorithm home-screen flag. It also keeps a history of generated matrices, each with its
 * active and shuffled versions, images, generation parameters and the reorderings made from it.
 * The constructor fills the algorithm table by creating each algorithm and asking for its name. A
 * position in that table is the same position in AlgActiveHomeScreen and the value getIndex
 * returns. History entries are appended by setOriginalMatrixHistory and every accessor addresses
 * them by position. Reorderings of an entry are appended by setReorderedHistory and read back by
 * slot below getReorderingCREATED_QTD.
 */
package br.evdalin.ft.mra;

import br.evdalin.ft.mra.reordering.AverageLinkageClustering;
import br.evdalin.ft.mra.reordering.BiSim;
import br.evdalin.ft.mra.reordering.BlockReordering;
import br.evdalin.ft.mra.reordering.CircumplexSort;
import br.evdalin.ft.mra.reordering.ClassicalMDS;
import br.evdalin.ft.mra.reordering.ClassicalMDSPolar;
import br.evdalin.ft.mra.reordering.ClassicalMDSPolarScalable;
import br.evdalin.ft.mra.reordering.EM;
import br.evdalin.ft.mra.reordering.EigenDecompositionSort;
import br.evdalin.ft.mra.reordering.EllipticalSeriation;
import br.evdalin.ft.mra.reordering.FastMap;
import br.evdalin.ft.mra.reordering.FastMapPolar;
import br.evdalin.ft.mra.reordering.FeatureVectorBasedSort;
import br.evdalin.ft.mra.reordering.MultipleBinarization;
import br.evdalin.ft.mra.reordering.MyHybridSort;
import br.evdalin.ft.mra.reordering.OtsuSMB;
import br.evdalin.ft.mra.reordering.PQRSortWithSortedRestrictions;
import br.evdalin.ft.mra.reordering.SMBFVS;
import br.evdalin.ft.mra.reordering.SVD;
import br.evdalin.ft.mra.reordering.SmoothedMultipleBinarization;
import br.evdalin.ft.mra.reordering.SmoothedMultipleBinarizationPlus;
import br.evdalin.ft.mra.reordering.StressMinimizationMDS;
import br.evdalin.ft.mra.reordering.SugiyamaSort;
import br.evdalin.ft.mra.reordering.TSP;
import br.evdalin.ft.mra.reordering.TwoDSort;
import br.evdalin.ft.mra.reordering.VAT;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ControlOptions {

    /**
     * Indexed by history position; clearHistory removes every entry.
     */
    private ArrayList<historyMatrix> originalArray;
    /**
     * Display names of the synthetic patterns, fixed in the constructor and read by position
     * through getPatterns and getNumberPatterns.
     */
    private String Patterns[];
    /**
     * Algorithm names in constructor order; getNameAlgorithm and getIndex map between a position
     * and a name.
     */
    private String Algorithms[];
    private Boolean[] AlgActiveHomeScreen;
    /**
     * Count of history entries in use.
     */
    private int nMatrix=0;

    /**
     * One history entry; its fields are read and written only through the position-based methods
     * of the outer class.
     */
    public class historyMatrix {

        IReorderableMatrix originalMatrix, activeMatrix, shuffleMatrix;
        String name;
        BufferedImage originalImage, shuffleImage;

        /**
         * Number of filled slots in reordAlgAll, which is also the slot the next reordering goes
         * into.
         */
        int reorderingCREATED;
        /**
         * Fixed at 1000 slots by the constructor, so a 1001st setReorderedHistory call on the same
         * entry throws ArrayIndexOutOfBoundsException.
         */
        ReorderedMatrix[] reordAlgAll;

        boolean shuffleActive = false;

        int h;
        int w;
        float noiseRatio;
        String pattern;
        boolean binary;
        double paramb;

        public historyMatrix(IReorderableMatrix originalMatrix, IReorderableMatrix activeMatrix, String name, BufferedImage originalImage, int h, int w, float noiseRatio, String pattern, boolean binary, double paramb) {
            // Both matrices are wrapped in new ViewMatrix objects instead of being stored as
            // passed.
            this.originalMatrix = new ViewMatrix(originalMatrix);
            this.activeMatrix = new ViewMatrix(activeMatrix);
            this.name = name;
            this.originalImage = originalImage;
            this.h = h;
            this.w = w;
            this.noiseRatio = noiseRatio;
            this.pattern = pattern;
            this.binary = binary;
            // shuffleMatrix is left null and shuffleActive false, so a new entry has no shuffle
            // state until the shuffle setters are called.
            this.shuffleImage = null;
            this.paramb = paramb;

            this.reorderingCREATED = 0;
            this.reordAlgAll = new ReorderedMatrix[1000];

        }

    }

    public class ReorderedMatrix {

        BufferedImage image;
        IReorderableMatrix matrix;
        String name;

        public ReorderedMatrix(BufferedImage image, String name, IReorderableMatrix matrix) {
            this.image = image;
            this.name = name;
            // The matrix is wrapped in a new ViewMatrix, the same way the history entry wraps its
            // matrices.
            this.matrix = new ViewMatrix(matrix);

        }

    }

    public ControlOptions() {
        originalArray = new ArrayList<historyMatrix>();

        // Each name comes from a throwaway algorithm instance. BiSim alone contributes its short
        // name, so getIndex must be given that short name to find it.
        Algorithms = new String[]{
            new TwoDSort().getAlgorithmName(),
            new SugiyamaSort(0.0).getAlgorithmName(),
            new PQRSortWithSortedRestrictions().getAlgorithmName(),
            new MultipleBinarization(false).getAlgorithmName(),
            new ClassicalMDS().getAlgorithmName(),
            new SmoothedMultipleBinarization().getAlgorithmName(),
            new BiSim(null).getShortAlgorithmName(),
            new FeatureVectorBasedSort().getAlgorithmName(),
            new BlockReordering().getAlgorithmName(),
            new SMBFVS().getAlgorithmName(),
            new SmoothedMultipleBinarizationPlus().getAlgorithmName(),
            new CircumplexSort().getAlgorithmName(),
            new TSP().getAlgorithmName(),
            new AverageLinkageClustering().getAlgorithmName(),
            new EM().getAlgorithmName(),
            new VAT().getAlgorithmName(),
            new EllipticalSeriation().getAlgorithmName(),
            new StressMinimizationMDS().getAlgorithmName(),
            new ClassicalMDSPolar().getAlgorithmName(),
            new MyHybridSort().getAlgorithmName(),
            new OtsuSMB().getAlgorithmName(),
            new ClassicalMDSPolarScalable().getAlgorithmName(),
            new EigenDecompositionSort().getAlgorithmName(),
            new SVD().getAlgorithmName(),
            new FastMap().getAlgorithmName(),
            new FastMapPolar().getAlgorithmName(),};

        Patterns = new String[]{
            "Band Matrix",
            "Circumplex Matrix",
            "Simplex Matrix",
            "Equi Matrix",
            "Perfect Case Matrix",
            "Block",
            "Block Diagonal",
            "Off-Diagonal Block",
            "Lines and Stars",
            "Lines and Stars (1-mode)",
            "Bands"};

        // The loop is needed because new Boolean[] holds nulls, which getAlgActiveHomeScreen would
        // otherwise return; every algorithm starts inactive.
        AlgActiveHomeScreen = new Boolean[Algorithms.length];
        for (int i = 0; i < Algorithms.length; i++) {
            AlgActiveHomeScreen[i] = false;
        }

    }

    public int getQtdAlg() {
        return Algorithms.length;
    }

    public int getNumberPatterns() {
        return Patterns.length;
    }

    public Boolean getAlgActiveHomeScreen(int indiceAlgorithm) {
        return AlgActiveHomeScreen[indiceAlgorithm];
    }

    public void setAlgActiveHomeScreen(int indiceAlgorithm, Boolean active) {
        AlgActiveHomeScreen[indiceAlgorithm] = active;
    }

    public String getPatterns(int indice) {
        return Patterns[indice];
    }

    public String getNameAlgorithm(int indice) {
        return Algorithms[indice];
    }

    /**
     * Linear search with equals that returns the first matching position. Any name not in the
     * table, including null, yields -1.
     */
    public int getIndex(String name) {
        for (int i = 0; i < Algorithms.length; i++) {
            if (Algorithms[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Resets the counter and drops the old entries.
     */
    public void clearHistory(){
        nMatrix=0;
        originalArray.clear();
    }
    
    
    public int getNMatrix() {
        return nMatrix;
    }

    public void setOriginalMatrixHistory(IReorderableMatrix originalMatrix, IReorderableMatrix activeMatrix, String name, BufferedImage originalImage, int h, int w, float noiseRatio, String pattern, boolean binary, double b) {
        // nMatrix is the list's size, so the entry goes at its end.
        originalArray.add(nMatrix, new historyMatrix(originalMatrix, activeMatrix, name, originalImage, h, w, noiseRatio, pattern, binary, b));
        nMatrix++;

    }

    /**
     * Every history accessor expects a position below getNMatrix, because ArrayList.get throws
     * IndexOutOfBoundsException for any other value.
     */
    public double getOriginalMatrixHistoryBParameter(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.paramb;
    }

    public String getOriginalMatrixHistoryName(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.name;
    }

    public int getOriginalMatrixHistoryH(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.h;
    }

    public int getOriginalMatrixHistoryW(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.w;
    }

    public float getOriginalMatrixHistoryNoiseRatio(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.noiseRatio;
    }

    public boolean getOriginalMatrixHistoryIsBinary(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.binary;
    }

    public String getOriginalMatrixHistoryPattern(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.pattern;
    }

    public IReorderableMatrix getOriginalMatrixHistoryMatrix(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.originalMatrix;
    }

    public IReorderableMatrix getActiveOriginalMatrixHistoryMatrix(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.activeMatrix;
    }

    /**
     * Replaces only the active matrix, wrapped in a new ViewMatrix, and leaves the original matrix
     * of the entry unchanged. The set call stores back the same object that was just changed.
     */
    public void setActiveOriginalMatrixHistoryMatrix(int CBOriginalIndex, IReorderableMatrix activeMatrix) {
        historyMatrix hm = originalArray.get(CBOriginalIndex);
        hm.activeMatrix = new ViewMatrix(activeMatrix);
        originalArray.set(CBOriginalIndex, hm);

    }

    public BufferedImage getOriginalMatrixHistoryImage(int CBOriginalIndex) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        return hm.originalImage;
    }

    /**
     * Writes at slot reorderingCREATED and then increments it, so reorderings are numbered in
     * creation order. For example, after two calls the count is 2 and the next reordering goes to
     * slot 2.
     */
    public void setReorderedHistory(int CBOriginalIndex, BufferedImage image, String name, IReorderableMatrix matrix) {
        historyMatrix hm = originalArray.get(CBOriginalIndex);
        hm.reordAlgAll[hm.reorderingCREATED++] = new ReorderedMatrix(image, name, matrix);

        originalArray.set(CBOriginalIndex, hm);

    }

    /**
     * CBReorderedIndex must be below getReorderingCREATED_QTD, because slots past the count are
     * null and reading from them throws NullPointerException; the same holds for the image and
     * name getters.
     */
    public IReorderableMatrix getReorderedHistory_Matrix(int CBOriginalIndex, int CBReorderedIndex) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        return hm.reordAlgAll[CBReorderedIndex].matrix;

    }

    public BufferedImage getReorderedHistory_Image(int CBOriginalIndex, int CBReorderedIndex) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        return hm.reordAlgAll[CBReorderedIndex].image;

    }

    public String getReorderedHistory_Name(int CBOriginalIndex, int CBReorderedIndex) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        return hm.reordAlgAll[CBReorderedIndex].name;

    }

    public int getReorderingCREATED_QTD(int CBOriginalIndex) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        return hm.reorderingCREATED;

    }

    /**
     * Builds a new array of exactly reorderingCREATED names in slot order, so an entry without
     * reorderings yields an empty array.
     */
    public String[] getReordAlgAllNames(int CBOriginalIndex) {
        historyMatrix hm = originalArray.get(CBOriginalIndex);

        String[] names = new String[hm.reorderingCREATED];

        for (int i = 0; i < hm.reorderingCREATED; i++) {
            names[i] = hm.reordAlgAll[i].name;
        }

        return names;
    }

    /**
     * Returns null until setShuffleMatrixHistoryImage has been called, since the constructor sets
     * the image to null.
     */
    public BufferedImage getShuffleMatrixHistoryImage(int CBOriginalIndex) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        return hm.shuffleImage;
    }

    public void setShuffleMatrixHistoryImage(int CBOriginalIndex, BufferedImage shuffleImg) {

        historyMatrix hm = originalArray.get(CBOriginalIndex);

        hm.shuffleImage = shuffleImg;

        originalArray.set(CBOriginalIndex, hm);

    }

    /**
     * Returns null until setShuffleMatrixHistoryMatrix has been called for this entry.
     */
    public IReorderableMatrix getShuffleMatrixHistoryMatrix(int i) {
        historyMatrix hm = originalArray.get(i);
        return hm.shuffleMatrix;
    }

    public void setShuffleMatrixHistoryMatrix(int i, IReorderableMatrix newShuffle) {
        historyMatrix hm = originalArray.get(i);
        hm.shuffleMatrix = new ViewMatrix(newShuffle);
        originalArray.set(i, hm);
    }

    /**
     * False for a new entry, and set independently of whether a shuffle matrix or image has been
     * stored.
     */
    public boolean getShuffleActive(int i) {
        historyMatrix hm = originalArray.get(i);

        return hm.shuffleActive;
    }

    public void setShuffleActive(int i, boolean shuffleActive) {
        historyMatrix hm = originalArray.get(i);
        hm.shuffleActive = shuffleActive;
        originalArray.set(i, hm);
    }

}
