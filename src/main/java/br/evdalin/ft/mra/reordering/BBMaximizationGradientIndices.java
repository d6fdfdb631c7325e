package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

/**
 * This class is a branch and bound over permutations that maximizes a gradient count of triples
 * i<j<k. It starts from a row-sum-based order improved by pairwise swaps.
 */
public class BBMaximizationGradientIndices extends AbstractMatrixReorderingAlgorithm {
	
    private int n;
    // Sum of rows of X.
    private double[] rowsum;
    // Current permutation.
    private int[] pm;
    // Most promising solution. Initially the permutation from the initial lower bound.
    private int[] bestSolution;
    // Lower bound for the best objective function.
    private double lowerB;
    // Most promissing partial solution p
    private int p;

	public BBMaximizationGradientIndices(ReorderableMatrix originalMatrix){
    	super(originalMatrix);
    }
    
    @Override
	public IReorderableMatrix sort(){

    	//INICIALIZA VALORES
    	lowerB= 0;
        
        //Inicializa valores
        this.n = originalMatrix.getNumberOfRows();
        rowsum = new double[n];
        pm = new int[n];
        bestSolution = new int[n];
        
        //Calcula somas de linhas em rowsum[]     
        rowSums();
        
        //INICIO O LOWERBOUND
        initialLowerBound();
        bestSolution=pm.clone();
        
        //INICIO O BACKTRACKING - PARA ALTERNATIVA DE Pm0 = -1, INICIO EM 0.
        p=0;
        pm[p]=0;
        // The search restarts from entity 0 in position 0. The starting order in bestSolution and
        // lowerB stays as the incumbent to beat.
        for(int k=1; k<n; k++) pm[k]=-1;

        //SE P=0 E PM[0]=N-1 TERMINA COM MELHOR SOLUÇÃO = BSOLUTION
        while (p!=0 || pm[p]<n){
        	p++;
        	
        // LOOP FATHOM
        boolean fathom=false;
        	while (!fathom){
            //INCREMENTA PM[P]
            pm[p]++;
            
            // VERIFICA SE VALOR JÁ APARECE EM ALGUM DOS P ANTERIORES.
            boolean notRedundancy=true;
            	for(int k=0; k<=p-1; k++)
            		if( pm[p]==pm[k] ) notRedundancy=false;
            
            //CASO NÃO SEJA REDUNDANTE, PODE SER AJUSTADO
            if(notRedundancy){
                if (p==0 && pm[p]>=n){ 
                	fathom=true;
                	}
            
            //BACKTRAKING SE PM[n]= N
                else{
                    boolean notRetract=true;
                    if (p>0 && pm[p]>=n){
                        notRetract=false;
                        pm[p]=-1;
                        p--;
                    }
                    
                    //BACKTRAKING NÃO É NECESSÁRIO
                    if(notRetract){
                    	//SOLUÇÃO IMPLÍCITA
                    	if (p==n-2){
                    		//SELECIONA VALOR NÃO UTILIZADO NO PERMUTATION MATRIX                              
                    		for(int i=0; i<n; i++){
                    			boolean found = false;
                    			for (int j=0;j<n-1;j++) if (pm[j]==i) found=true;
                    				// With n-1 positions filled, the single missing entity
                    				// completes the permutation.
                    				if (!found) pm[n-1] = i;
                    		}
                         
                    		//ATUALIZA MELHOR SOLUÇÂO
                    		double incumbent = 0;
                    		incumbent=evaluation();
                    			if (incumbent>lowerB){
                    				lowerB=incumbent;
                    				bestSolution=pm.clone();
                    				// The last slot is cleared only after an improvement.
                    				// Otherwise the next increment at p continues from the
                    				// filled-in value.
                    				pm[n-1]=-1;
                    			}
                    	}
                         
                    	//SOLUÇÃO DECLARADA
                    	else{
                             //TESTES - TERMINAM BACKTRAKING - SÓ NECESSÁRIO QUANDO NÃO PODADO
                    		if (ADJACENCYTEST()){
                             //TESTA SE RESULTADO DA FUNÇÃO DE AVALIAÇÃO(OBJ) É MENOR QUE LOWERBOUND
                    			fathom = boundtest();
                    		}
                    	}           
                    }
                }
            }
        }
    }
    
    System.out.println("\n********FIM DA EXECUÇÃO!********");
    System.out.println("\nFinal BestSolution (0 - n): ");
    for (int c=0;c<n;c++){
        System.out.print(bestSolution[c]+"|");
    }
    System.out.println("\nFinal BestSolution (1 - n): ");
    for (int c=0;c<n;c++){
        System.out.print(bestSolution[c]+1+"|");
    }
    
    System.out.println("\nGradient index: "+lowerB);
    originalMatrix.reorderRows(bestSolution);
    originalMatrix.reorderColumns(bestSolution);
    
    System.out.println("");
    
    return originalMatrix;
   }
    
    
 // ADJACENCY TEST: VERIFICA SE A TROCA DE PM[P-1] E PM[P] NÃO MELHORA A SOLUÇÃO.
    public boolean ADJACENCYTEST (){
        int compare1 = 0;
        int compare2 = 0;
        double weight;
        // DETERMINA COMPLEMENTO DE PM EM COMPLEMENT       
        int Index=p+1;
        int[] complement = new int[n];
        
        // With one placed entity there is no adjacent pair to compare, so the prefix is accepted.
        if (p==0) return true;
        
        // This loop scores every prefix entity before the pair (p-1, p), pm[0] to pm[p-2], on
        // whether swapping the pair would help.
        for(int i=0; i<p-1; i++){
        	weight= originalMatrix.getValue(pm[i],pm[p]) - originalMatrix.getValue(pm[i], pm[p-1]);
              
        	if(weight>0) compare1+=2;
            if(weight<0) compare1-=2;
           
            weight= originalMatrix.getValue(pm[i],pm[p]) - originalMatrix.getValue(pm[p-1], pm[p]);
            
            if(weight>0) compare1++;
            if(weight<0) compare1--;
           
            weight= originalMatrix.getValue(pm[i],pm[p-1]) - originalMatrix.getValue(pm[p], pm[p-1]);
            
            if(weight>0) compare1--;
            if(weight<0) compare1++;
        }        
        for(int i=0; i<n; i++){
        	boolean found = false;
        	for(int j=0;j<=p;j++) if (pm[j]==i) found=true;
        	if (!found) {complement[Index]= i; Index++;}
        }       
        compare2=0;        
        // Each unplaced entity votes on the pair from the side of later positions. The pair is
        // kept when the prefix score compare1 is at least the score compare2.
        for(int j=p+1; j<n; j++){
        	weight=originalMatrix.getValue(pm[p],complement[j])-originalMatrix.getValue(pm[p],pm[p-1]);
        	if(weight>0) compare2++;
        	if(weight<0) compare2--;
        	
        	weight=originalMatrix.getValue(pm[p],complement[j])-originalMatrix.getValue(pm[p-1],complement[j]);
        	if(weight>0) compare2++;
        	if(weight<0) compare2--;
        	
        	weight=originalMatrix.getValue(pm[p-1],complement[j])-originalMatrix.getValue(pm[p-1],pm[p]);
        	if(weight>0) compare2--;
        	if(weight<0) compare2++;
        	
        	weight=originalMatrix.getValue(pm[p-1],complement[j])-originalMatrix.getValue(pm[p],complement[j]);
        	if(weight>0) compare2--;
        	if(weight<0) compare2++;         
        }
           if (compare1 >= compare2) return true;
           else
               return false;
    }
   
    //AVALIAÇÂO OBJ FUNCTION
    public double evaluation(){
        double unweighted=0;
        // For each triple in order i<j<k, this adds +1 or -1 for the sign of a_ik - a_ij and for
        // the sign of a_ik - a_jk. Equal values add 0. Each triple therefore contributes between
        // -2 and 2.
        for(int i=0; i<n-2; i++)
            for(int j=i+1; j<n-1; j++)
                for (int k=j+1; k<n; k++){
                double weight=originalMatrix.getValue(pm[i], pm[k])-originalMatrix.getValue(pm[i], pm[j]);
                if (weight>0) unweighted++;// aij > aik & ajk ==> aik < aij
                if (weight<0) unweighted--;
                weight=originalMatrix.getValue(pm[i], pm[k])-originalMatrix.getValue(pm[j], pm[k]);
                if (weight>0) unweighted++;
                if (weight<0) unweighted--;
                }
        return unweighted;
    }
    
    // AVALIA VALORES DE ROW SUM
    public void rowSums(){
        for(int i=0; i<n; i++){
            rowsum[i]=0;
            for(int j=0; j<n; j++)
                if(i!=j)
                    rowsum[i] += originalMatrix.getValue(i, j);
        }
    }
    
    public int[] rankOrderRowSum(){
        int[] rank=new int[n];
        for(int i=0; i<n; i++){
            int index=0;
            int earlyTies=0;
            for(int j=0; j<n; j++){
                if (rowsum[j] > rowsum[i]) 
                	index++;
                if ((rowsum[j] == rowsum[i]) && (j < i)) 
                	earlyTies++;}
        // Ties are broken by lower index first, so rank is a permutation of 0..n-1 ordered by
        // descending row sum.
        rank[index+earlyTies]=i;
        }
        return rank;
    }
    
    // CALCULA O LOWERBOUND INICIAL A PARTIR DO RANKORDER DOS ROW SUMS
    public void initialLowerBound(){
        int[] rank= rankOrderRowSum();
        for(int i=0; i<n;i++){
            // (n-1)/2 is integer division, so the split point is floor((n-1)/2)+0.5. The first
            // half takes ranks 0, 2, 4, and so on. The second half takes the remaining ranks in
            // descending order. For n=5, pm=rank[0],rank[2],rank[4],rank[3],rank[1].
            if (i<((n-1)/2)+0.5)
                // FORMULA PARA REORDENAR RANKORDER DE ACORDO COM A EQUAÇÂO
                pm[i]=rank[2*(i+1)-1-1];
				if (i>=((n-1)/2)+0.5) 
                pm[i]=rank[2*(n-(i+1)+1)-1];
        }
        
        // For each position, this tries swapping in every later entity and keeps a swap only if it
        // strictly raises the objective. Any other swap is undone right away.
        for (int AltPosition=0;AltPosition<n-1; AltPosition++){
	        double CurrentContribution = evaluation();
	        for (int LaterPosition= AltPosition+1; LaterPosition<n; LaterPosition++){
                int hold=pm[LaterPosition];
                pm[LaterPosition]=pm[AltPosition];
                pm[AltPosition]=hold;
                double AltContribution = evaluation();
                
                if (CurrentContribution < AltContribution) CurrentContribution=AltContribution;
	            else{
	                hold=pm[LaterPosition];
	                pm[LaterPosition]=pm[AltPosition];
	                pm[AltPosition]=hold;
                }
            }
        }
        lowerB=evaluation();
    }
    
    //BOUND TEST - AVALIAÇAO DO BOUND
    public boolean boundtest(){
        boolean result = true;
        double upB=upperB();
        // Branches are cut only when the bound is strictly below the incumbent. Ties are still
        // explored, and only a strictly better complete order replaces the incumbent.
        if (upB<lowerB) result=false;
        return result;
    }
    
    //CALCULA OS VALORES DO UPPERBOUND
    //VERIFICAR VALORES GERADOS: CASO NEGATIVO, TROCAR LÓGICA NOS IFS
    public double upperB(){
        
    	//SEGUNDAS DIFERENÇAS PARA AIJ <= AIK <= AJK
        double UpperB=0;
        int[] complement= new int[n];
        int index=p+1;
        
        // DETERMINA COMPLEMENTO DE PARTIAL PERM
        for(int i=0; i<n; i++){
        	boolean found =false;
        	for(int j=0;j<=p;j++)
        		if (pm[j]==i) found=true;
        	if (!found){
        		complement[index]= i;
        		index++;
        	}    
        }
        
        // COMPARA AIJ AND AIK AND AJK         
        // FOR J<K<=P
        for(int i=0; i<=p-2; i++)
        	for(int j=i+1; j<=p-1; j++)
        		for (int k=j+1; k<=p; k++){
        			double weight=originalMatrix.getValue(pm[i], pm[k])-originalMatrix.getValue(pm[i], pm[j]);
        			if (weight>0) UpperB++;// aij > aik & ajk ==> aik < aij
        			if (weight<0) UpperB--;
        			weight=originalMatrix.getValue(pm[i], pm[k])-originalMatrix.getValue(pm[j], pm[k]);
        			if (weight>0) UpperB++;
        			if (weight<0) UpperB--;
        		}
        
        // AIK > AIJ E AKJ INVERSO DE FORMA DE AJK, SE AIK>AIJ, AKJ > AJK
        // FOR J, INVERSO AKJ AND AIJ.
        
        // FOR J<=P < K
        for(int i=0; i<=p-1; i++)
        	for(int j=i+1; j<=p; j++)
        		for (int k=p+1; k<n; k++){
        			// These are triples with i and j placed and k unplaced. They are scored
        			// exactly, because the order of unplaced entities after j does not change
        			// their signs.
        			double weight=originalMatrix.getValue(pm[i], complement[k])-originalMatrix.getValue(pm[i], pm[j]);
        			if (weight>0) UpperB++;
        			if (weight<0) UpperB--;
        			weight=originalMatrix.getValue(pm[i], complement[k])-originalMatrix.getValue(pm[j], complement[k]);
        			if (weight>0) UpperB++;
        			if (weight<0) UpperB--;
        		}  
        
        // This term credits unexplored triples at the maximum. Triples with two unplaced entities
        // get p*(n-p)*(n-p-1), and fully unplaced triples get (n-p)(n-p-1)(n-p-2)/3. The
        // arithmetic is done in int before the double conversion.
        double b=(n-p)*(n-p-1)*(n-p-2);
        // AIK>AIJ, AKJ>AJK INVERSO DE FORME 1
        UpperB= (UpperB+p*(n-p)*(n-p-1)+(b/3)); 
        return UpperB;
    }

    @Override
    public String getAlgorithmName() {
    	
		return "Branch And Bound: Maximization of Gradient Indices";
	}
    
    @Override
    public String getShortAlgorithmName() {
    	
		return "B&B: Maximization of Gradient Indices";
	}

}
