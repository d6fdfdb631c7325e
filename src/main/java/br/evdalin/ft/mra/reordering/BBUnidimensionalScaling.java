package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.ReorderableMatrix;

/**
 *
 * Branch And Bound: Unidimensional Scaling algorithm.
 */

public class BBUnidimensionalScaling extends AbstractMatrixReorderingAlgorithm {

	private ReorderableMatrix matrix;
	private ReorderableMatrix B;
	private int n;
	private double rowsum[]; // the row sums of the dissimilarity matrix
	private int pm[]; // the current permutation
	private int[] bestSolution; // the best permutation (solution)
	private int symFirst, symSecond; // the first two entries of pm as
										// prescribed by symmetry breaking
	private double lowerB = 0;
	private int p;

	public BBUnidimensionalScaling(ReorderableMatrix m) {
		super(m);
		// The input is copied so that the reordering at the end never touches the matrix passed
		// in; all sums and bounds below read this copy.
		this.matrix = new ReorderableMatrix(m);
		this.n = matrix.getNumberOfRows(); // get the size of the dissimilaritiy matrix
		this.B = new ReorderableMatrix(this.n, this.n);
		this.rowsum = new double[this.n];       
		this.pm = new int[this.n];
		this.bestSolution = new int[this.n];
	}

	@Override
	public ReorderableMatrix sort() {
		// Order matters: initialLowerBound ranks by rowsum and matrixB subtracts partial sums from
		// it, so rowsum must be filled first.
		rowSums();
		initialLowerBound(); // step 2
		// Copied so later changes to pm during the search cannot alter the starting incumbent.
		this.bestSolution = this.pm.clone(); // best known solution
		
		matrixB();
		this.p = 0; 
		// Position 0 is fixed to object 0 before search; the remaining positions start at -1 so
		// the first increment tries object 0.
		this.pm[p]=0;// step 3
		
		for (int k = 1; k<n; k++)	
			this.pm[k]=-1;
	
		// The search runs until it backtracks to position 0 with pm[0] past the last object.
		while(this.p!=0 || this.pm[this.p] < this.n){ // step 4
			this.p++;  
			boolean fathom = false;
			while(!fathom){ // step 5
				// Candidates are tried in increasing object index; any value that reaches n means
				// this position is exhausted.
				this.pm[this.p]++; // step 5				
				// Redundancy test: pm[p] must not already appear in pm[0..p-1]
				boolean notRedundancy = true;
				for (int k = 0; k<=p-1; k++){	
					if(this.pm[p] == this.pm[k])
						notRedundancy = false;				
				}
				boolean notSymmetry = true;
				// Symmetry Breaking
				if(notRedundancy){					
					// Of two mirror-image permutations only one is kept: symSecond may be placed
					// only if symFirst already appears to its left.
					if(this.pm[this.p] == symSecond){ // Se o parametro de symSecond, for EXATAMENTE igual auqele que tá sendo analisado...
						notSymmetry = false;
						for (int i = 0; i<=this.p-1; i++){				
							if(this.pm[i] == symFirst)// Verifica-se Anteriormente se na solução tá presente a primeira da symSecond...
								notSymmetry = true;
						}
					}
				}
			
				/*
				 * O symFirst e symSecond são usados por causa da simetria, pois de trás pra frente: Ex-->
				 * A solução é simétrica... Então symFirst e symSecond se tiverem, posições fora de "ordem"
				 * essa solução pode ser tratada como redudante... e retirada da analise... chamar de predicados 
				 * simétricos...
				 */

				if (notRedundancy && notSymmetry) {
					// Position 0 has run past the last object, so the whole tree has been
					// explored.
					if (this.p == 0 && this.pm[this.p] >= n) {
						break;
					} else {
						boolean notRetract = true;
						if (this.p > 0 && this.pm[this.p] >= n) {
							notRetract = false;
							// Reset to -1 so that the next visit to this position starts again
							// from object 0.
							this.pm[p] = -1;
							this.p = this.p - 1;
						}
						if (notRetract) {
							// With n-2 positions filled, only one object is left, so the
							// permutation is completed directly instead of branching further.
							if(this.p == n-2){ // start8, see if pm is completed
								// the last position receives the only object not yet placed										
								for (int i=0, j; i<n; i++){ 
									boolean found = false;
									for ( j=0; j<n-1; j++){ 
										if(this.pm[j] == i) 
											found = true;
									}
									if(!found){ 
										this.pm[n-1] = i; 
									}									
								}
								// The score is maximised, so an incumbent replaces the best
								// solution only when it is strictly larger.
								double incumbent = evaluation();
								if(incumbent > lowerB){
									lowerB = incumbent;
									this.bestSolution = this.pm.clone();
									this.pm[n-1]=-1;
								}	
							}else{ 	// Step 7 -> Perform the interchange test.
								if(interchange()){ // Step 8 -> Perform the bound test.
									// When the bound test fails, fathom stays false and the loop
									// tries the next candidate at the same position.
									fathom = boundtest();
								}
							}
						}
					}
				}
			}
		}
		System.out.println("\n\n\n********FIM DA EXECUÇÃO!********");
		System.out.println("\nFinal BestSolution: ");
		for (int c = 0; c < this.n; c++) {
			System.out.print(this.bestSolution[c]+"|");
		}
		
		System.out.println("\nUnidimensinal Scaling Index: " + lowerB);
		this.matrix.reorderRows(this.bestSolution); // reorder rows
		this.matrix.reorderColumns(this.bestSolution); // reorder columns
		System.out.println("\n\n\n");
		return this.matrix;
	}
	
	public void matrixB(){ 
		// Holds the n-1 dissimilarities from this object to every other object; the diagonal is
		// skipped by shifting later indices down by one.
		double[] Order = new double[this.n]; // SortedDissimilarities
		for(int object=0; object< n; object++){ // for every object
			for(int Index=0; Index<n; Index++){ 
				// add all the dissimilarities 
				// between the object and all the remaining objects
				if(Index<object){
					Order[Index] = this.matrix.getValue(object, Index);
				}
				if(Index>object){
					Order[Index-1] = this.matrix.getValue(object, Index);
				}
			}
			
			// sort these dissimilarities into non decreasing order
			for (int i=0; i<this.n-1; i++){
				double Minimum = Order[i]; // find the minimum dissimilarity
				for(int j=i+1; j<n-1; j++){
					if(Order[j]<Minimum){
						Minimum = Order[j];
						Order[j] = Order[i];
						Order[i] = Minimum;
					}
				}
			}
			for(int Position=0; Position<n; Position++){
				double SumLeft =0; 
				// B[object][Position] is the squared difference between the largest right-hand sum
				// and the smallest left-hand sum. For example, with Order = {1,2,4} and rowsum 7,
				// position 1 gives (6-1)^2 = 25. The second half mirrors the first half, which takes
				// the middle position when n is odd.
				if(Position<(n+1)/2){ 
					// if the position is in the first half of the permutation
					for(int i=0; i<=Position-1; i++){ // find the sum of
						SumLeft = SumLeft + Order[i]; //  the smallest p-1 dissimilarities
					}
					double SumRight = this.rowsum[object] - SumLeft; // find the sum of the
					// remaining dissimilarities
					this.B.setValue(object, Position, (SumRight-SumLeft)*(SumRight-SumLeft));
				}else{ 
					// if the position is in the second half of the permutation
					// the value is that of the symmetric position
					this.B.setValue(object, Position, this.B.getValue(object, n-1-Position));
				}
			}
		}
	}
	
	/**
	 * Returns false when swapping pm[p] with some earlier pm[q] would raise the score of positions
	 * q..p, because that branch cannot hold the best solution. Only positions q..p change their
	 * left sums, so only they are recomputed.
	 */
	public boolean interchange(){
		int q; // Step 7, this q can be anything from 0 ≤ q < p
		for(q=0; q<=this.p-1; q++){ 
			int AltPosition = q; // next pm[q] is to be interchanged with pm[p]
			int Position = this.p; // position of the object pm[p]
			double CurrentContribution = 0; // find the contribution of the objects pm[q], pm[q+1], ..., pm[p]
			double AltContribution = 0; // the contribution of these objects after their interchange is made.
			for(int i=AltPosition; i<=Position; i++){ 
				double SumLeft = 0; // sum of the dissimilarities to the objects on the left
				for(int j=0; j<=i-1; j++){
					SumLeft = SumLeft + this.matrix.getValue(this.pm[i], this.pm[j]);
				}
				// An object's term is (left sum - right sum); since right = rowsum - left, this
				// equals 2*left - rowsum.
				double Contribution = 2*SumLeft - this.rowsum[this.pm[i]]; // find the second term
				CurrentContribution = CurrentContribution + Contribution*Contribution; // this is the square of the object contribution to the current solution.
				if(i>AltPosition && i<Position){
					// recompute SumLeft after interchange
					SumLeft = SumLeft - this.matrix.getValue(this.pm[i],this.pm[AltPosition]) + this.matrix.getValue(this.pm[i],this.pm[Position]);
				}
				if(i==AltPosition){
					// Recompute SumLeft, pm[p] now occupies the position of pm[i].
					for(int j=AltPosition+1; j<=Position; j++){
						SumLeft = SumLeft + this.matrix.getValue(this.pm[AltPosition], this.pm[j]);
					}
				}
				if(i==Position){
					// Recompute SumLeft, pm[q] now occupies the position of pm[p].
					for(int j=AltPosition; j<=Position-1; j++){
						SumLeft = SumLeft - this.matrix.getValue(this.pm[Position], this.pm[j]);
					}
				}
				Contribution = 2*SumLeft - this.rowsum[this.pm[i]]; 
				// The above Contribution computation finds the contribution of the objects pm[q], _ _ _ , pm[p] after their interchange is made.
				AltContribution = AltContribution + Contribution*Contribution; 
				// This is the square of the contribution of the objects pm[q], _ _ _ , pm[p] to the alternative solution.
			}
			if(CurrentContribution < AltContribution){
				return false; 
			}
		}
		return true;
	}

	/**
	 * Step 1 (a) and (b) -> Calculate the row sums
	 */
	public void rowSums() {
		// calculate the sum values for each row
		for (int i = 0; i < n; i++) {
			this.rowsum[i] = 0;
			for (int j = 0; j < n; j++) {
				if (i != j) {
					this.rowsum[i] += this.matrix.getValue(i, j); // 0-based!!!!
				}
			}
		}		
	}

	/**
	 * Step 1 (c) -> Create rank order according to the row sums
	 * 
	 * @return the object indices ordered by decreasing row sum
	 */
	public int[] rankOrderRowSum() {
		int[] rank = new int[this.n];
		for (int i = 0; i < this.n; i++) {
			int index = 0;// ranking index
			int earlyTies = 0; // second criterion
			// breaking ties according to the smaller indexed which comes first
			for (int j = 0; j < this.n; j++) {
				if (this.rowsum[j] > this.rowsum[i]) {
					index++;
				}
				if ((this.rowsum[j] == this.rowsum[i]) && j < i) {
					earlyTies++;
				}
			}
			// Objects with larger row sums come first; ties keep their index order. The rank of
			// each object is the count of larger sums plus the count of earlier equal ones.
			rank[index + earlyTies] = i;
		}
		return rank;
	}

	/**
	 * Step 2 -> Initial Lower Bound
	 */
	public void initialLowerBound() {
		int[] rank = rankOrderRowSum(); // get the ranking Index
		for (int i = 0; i < this.n; i++) {
			// interleave the ranked objects: even ranks fill the first half,
			// odd ranks fill the second half in reverse order
			if (i < ((this.n - 1) / 2 + 0.5)) {
				pm[i] = rank[2 * (i + 1) - 1 - 1];
			}
			if (i >= ((this.n - 1) / 2 + 0.5)) {
				pm[i] = rank[2 * (n - (i + 1) + 1) - 1];
			}
		}
		// improve the start permutation by pairwise interchanges
		for(int AltPosition=0; AltPosition<n-1;AltPosition++){
			double CurrentContribution = evaluation();
			for(int LaterPosition=AltPosition+1; LaterPosition<n; LaterPosition++){
				int hold = pm[LaterPosition];
				pm[LaterPosition] = pm[AltPosition];
				pm[AltPosition] = hold;
				double AltContribution = evaluation();
				if(CurrentContribution < AltContribution){
					CurrentContribution = AltContribution;
				}else{
					hold = pm[LaterPosition];
					pm[LaterPosition] = pm[AltPosition];
					pm[AltPosition] = hold;
				}
			}
		}
		// The symmetry pair is taken from the first two objects of the starting solution, ordered
		// by index.
		if(pm[0] < pm[1]){
			this.symFirst = pm[0];
			this.symSecond = pm[1];
		}else{
			this.symFirst = pm[1];
			this.symSecond = pm[0];
		}
		this.lowerB = evaluation();
	}

	public boolean boundtest() {
		double upB = upperB();
		// Branches whose optimistic bound cannot reach the incumbent are pruned.
		if ( upB < this.lowerB){
			return false;
		}else{
			return true;
		}
	}

	public double upperB() {
		// Unplaced objects are stored from index p+1 onward, so complement and the open positions
		// share the index range p+1..n-1.
		int[] complement = new int[this.n];
		double UpperB1 = 0;
		for (int i = 0; i <= p; i++) { 
			double temp = 0;
			for (int j = 0; j <= i - 1; j++)
				temp = temp + matrix.getValue(pm[i], pm[j]);
			temp = rowsum[pm[i]] - 2 * temp;
			temp = temp * temp;
			UpperB1 = UpperB1 + temp;
		}
		
		double UpperB2 = 0; 
		// calculating the second term
		int index = p + 1;
		for (int i = 0; i < this.n; i++) { // make a stack of complementary
											// elements to a permutation
			boolean found = false;
			for (int j = 0; j <= p; j++) {
				if (pm[j] == i) {
					found = true;
				}
			}
			if (found == false) {
				complement[index] = i;
				index++;
			}
		}

		// MAX is never reset between positions, so each open position adds the largest B value
		// seen so far.
		double MAX = 0;
		for (int OpenPosition = p + 1; OpenPosition < this.n; OpenPosition++) { 
			for (int Object = p + 1; Object < this.n; Object++) {
				if (B.getValue(complement[Object],OpenPosition) > MAX) {
					MAX = B.getValue(complement[Object],OpenPosition);
				}
			}
			UpperB2 = UpperB2 + MAX;
		}
		return UpperB1 + UpperB2;
	}

	public double evaluation() {
		// The score is the sum over positions of (left sum - right sum)^2, computed over the full
		// permutation pm.
		double UDS = 0;
		for (int i = 0; i < n; i++) {
			double summation = 0;
			for (int j = 0; j < n; j++) {
				if (i > j) {
					summation = summation + this.matrix.getValue(this.pm[i], this.pm[j]);
				}
				if (i < j) {
					summation = summation - this.matrix.getValue(this.pm[i], this.pm[j]);
				}
			}
			UDS = UDS + summation * summation;
		}
		return UDS;
	}

	@Override
	public String getAlgorithmName() {
		return "Branch And Bound: Unidimensional Scaling";
	}

	@Override
	public String getShortAlgorithmName() {
		return "B&B: Unidimensional Scaling";
	}
	
	
}
