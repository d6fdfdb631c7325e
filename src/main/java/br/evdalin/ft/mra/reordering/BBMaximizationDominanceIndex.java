package br.evdalin.ft.mra.reordering;

import br.evdalin.ft.mra.IReorderableMatrix;
import br.evdalin.ft.mra.ReorderableMatrix;

/**
 * The whole matrix reordering algorithms use the following convention:
 * 1 - n: One based indices
 * 
 * 0 - (n-1): Zero based indices
 * 
 *
 */
public class BBMaximizationDominanceIndex extends AbstractMatrixReorderingAlgorithm {
	
	// Number of entities being ordered.
	private int n;
	// Sum of rows of X.
    private double[] rowsum;
    // Permutation matrix.
    private int[] pm;
    // Best permutation found so far.
    private int[] bestSolution;
    // Lower bound for the best objective function.
    private double lowerB;
    // Partial solution p.
    private int p;

	/**
	 * The matrix is square, and its rows and columns are reordered by the same permutation.
	 */
	public BBMaximizationDominanceIndex(ReorderableMatrix originalMatrix){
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
        
        //INICIO O LOWERBOUND, COLOCANDO PM EM ORDEM DECRESCENTE
        rankOrderRowSum();
        lowerB=evaluation();
        bestSolution=pm.clone();
        
        //INICIA O BACKTRACKING - PARA ALTERNATIVA DE Pm = -1, INICIA EM 0.
        p=0;
        // Backtracking restarts from position 0 holding entity 0. Every later slot is -1, so the
        // first increment tries entity 0 and the redundancy check skips any value already used
        // earlier in the prefix.
        pm[p]=0;
        for(int k=1; k<n; k++)
            pm[k]=-1;
        
        //SE P=0 E PM[0]=N-1 TERMINA COM MELHOR SOLUÇÃO = BESTSOLUTIONS
        
        while (p!=0 || pm[p]<n){
        	p++;
        	
            // LOOP FATHOM
            boolean fathom=false;
            while (!fathom){
                //INCREMENTA PM[P]
                pm[p]++;
                
                //VERIFICA SE VALOR JÁ APARECE EM ALGUM DOS P ANTERIORES.
                boolean notRedundancy=true;
                for(int k=0; k<=p-1; k++){
                     if( pm[p]==pm[k] ){ 
                    	 notRedundancy=false;
                     }
                }
                
                //CASO NÃO SEJA REDUNDANTE, PODE SER AJUSTADO
                if(notRedundancy){
                    // The search ends only when position 0 has tried every entity. While p is
                    // greater than 0, an exhausted slot is reset to -1 and the search backs up one
                    // level instead.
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
                            		for (int j=0;j<n-1;j++){
                            			if (pm[j]==i) found=true;
                            		}
                            		// With n-1 positions filled, exactly one entity in 0..n-1 is
                            		// absent. That entity completes the permutation in the last
                            		// slot.
                            		if (!found) pm[n-1] = i;
                            	}
                                
                                //ATUALIZA MELHOR SOLUÇÂO
                                double incumbent = 0;
                                incumbent=evaluation();
                                if (incumbent>lowerB){
                                    lowerB=incumbent;
                                    bestSolution=pm.clone();
                                    // The last slot is cleared only after an improvement.
                                    // Otherwise it keeps the filled-in entity, and the next
                                    // increment at p starts from the current value.
                                    pm[n-1]=-1;
                                }
                            }
                            
                            //SOLUÇÃO DECLARADA
                            else{
                                //TESTES - TERMINAM BACKTRAKING - SÓ NECESSÁRIO QUANDO NÃO PODADO
                            	boolean adjacencyTestResult = adjacencytest();
                                if (adjacencyTestResult){
                                    //TESTA N RESULTADO DA FUNÇÃO DE AVALIAÇÃO(OBJ)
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
        for (int c=0;c<n;c++){
            System.out.print(bestSolution[c]+"|");
        }
        System.out.println("\nMaximum dominance index: "+lowerB);
        originalMatrix.reorderRows(bestSolution);
        originalMatrix.reorderColumns(bestSolution);
    	
        System.out.println("\n\n\n");
        return originalMatrix;
    }


  // ADJACENCY TEST: RETORNA FALSE CASO SEJA MELHOR INVERTER BINÁRIA, E TRUE CASO CONTRÁRIO.
    public boolean adjacencytest(){
    	boolean result=false;
    	
    	// DETERMINA SE PM[P-1] > PM[P]
    	try{if (originalMatrix.getValue(pm[p-1],pm[p]) >= originalMatrix.getValue(pm[p], pm[p-1]) )
            result=true;}
    	// VERIFICA EQUILIBRIO INICIAL, JA Q CONDICAO TEM Q SER SATISFEITA.
    	catch (ArrayIndexOutOfBoundsException e){
            result=true;
    	}
        return result;
    }

    //AVALIAÇÃO OBJ FUNCTION
    public double evaluation (){
        double domInd=0;
        
        // The objective sums a[pm[i]][pm[j]] over every pair where i comes before j. For n=3 and
        // pm={2,0,1}, that is a20 + a21 + a01.
        for(int i=0; i<n-1; i++)
           for(int j=i+1; j<n; j++)
              domInd+=originalMatrix.getValue(pm[i], pm[j]);
        
        return domInd; 
    }

    // AVALIA VALORES DE ROW SUM. 
    public void rowSums(){
        for(int i=0; i<n; i++) {
            rowsum[i]=0;
            for(int j=0; j<n; j++)
                if(i!=j)
                    rowsum[i] += originalMatrix.getValue(i, j);
        }
    }

    // ORDENA PM DE FORMA DECRESCENTE NOS VALORES
    public void rankOrderRowSum(){
    	for(int i=0; i<n; i++){
    		int index=0;
    		int earlyTies=0;
    		for(int j=0; j<n; j++){
    			// The rank counts entities with strictly larger row sums. Ties with lower indices
    			// push it further along, so equal sums keep index order and every slot is filled
    			// once. For example, sums {5,7,5} give pm={1,0,2}.
    			if (rowsum[j] > rowsum[i]) index++;
    			if ((rowsum[j] == rowsum[i]) && (j < i)) earlyTies++;}
    			
    		pm[index+earlyTies]=i;
    	}
    }

    //BOOLEAN SE SOLUÇÂO AINDA É ACEITÁVEL
    public boolean boundtest(){
    	boolean result=false;
    	//UPPER BOUND = SOMA DA SOLUÇÂO PARCIAL + CONTRIBUIÇÃO COMPLEMENTAR
        double upperB=partSolution()+complementContribution();
        if (upperB > lowerB) 
        	result=true;
        return result;
    }

    //AVALIA PARCIAL SOLUÇÂO
    public double partSolution(){
        double partSolution=0;
       
        // For each placed entity, this adds its whole row sum and subtracts its entries toward
        // entities placed before it. That leaves its contribution toward every entity after it,
        // placed or not.
        for(int i=0; i<=p; i++){
            // SOMA DO ROWSUM
            partSolution += rowsum[pm[i]];
        	for(int j=0; j<=i-1; j++)
        		// SOMA DA DOMINANCE
        		partSolution -= originalMatrix.getValue(pm[i], pm[j]);
        }
        return partSolution;
    }

    //CALCULA COMPLEMENT CONTRIBUTION
    public double complementContribution(){
        // DETERMINA COMPLEMENTO DE PM       
        int index=p+1;
        // Unplaced entities go into slots p+1 through n-1 of complement. The loops below only read
        // those slots.
        int[] complement = new int[n];

        for(int i=0; i<n; i++){
        	boolean found = false;
        	for(int j=0;j<=p;j++)
        		if (pm[j]==i) 
        			found=true;
        	
        	if (!found){
        		complement[index]= i;
        		index++;
        	}
        }
     
        // AVALIA MAXIMOS
        double complementContribution=0;
        // Each unordered pair of unplaced entities adds the larger of its two directed entries.
        // This is an optimistic bound for their relative order.
        for(int i=p+1; i<(n-1); i++)
        	for(int j=i+1; j<n; j++){
                double max=0;
                if (originalMatrix.getValue(complement[i],complement[j])>originalMatrix.getValue(complement[j],complement[i]))
                    max=originalMatrix.getValue(complement[i],complement[j]);
                else max=originalMatrix.getValue(complement[j],complement[i]);
                
                complementContribution = complementContribution+max;
        	}
        return complementContribution;
    }
    
    @Override
    public String getAlgorithmName() {
    	
    	return "Branch And Bound: Maximization of a Dominance Index";
    	
    }
    
    @Override
    public String getShortAlgorithmName() {
    	
    	return "B&B: Maximization of a Dominance Index";
    	
    }

}
