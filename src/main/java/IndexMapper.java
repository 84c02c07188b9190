/**
 * Remaps word indices through a 17-entry table that init first fills with the identity and then
 * rewrites as two cycles: 0 to 1, 1 to 2, 2 to 6 and 6 to 0, and 7 to 11, 11 to 9, 9 to 8 and 8 to
 * 7, leaving the other entries unchanged. map looks an index below splitIndex up directly and
 * otherwise shifts it down by offset, looks that up and adds offset back, so after init map(2) is
 * 6 and map(32) is table[2] + 30 = 36. The getLabel methods read the same table with a W prefix,
 * so getLabel0 gives W1 after init. init must run before map or any label is used.
 */
public final class IndexMapper {
    
    public static int splitIndex = 17;
    public static int offset = 30;
    public static int tailLength = 13;
    
    private static int size = splitIndex;
    
    public static int[] table = new int[size];
    
    public static final int map (int idx) {
        if (idx < splitIndex)
            return table[idx];
        else
            return (table[idx-offset] + offset);
    }
    
    public static final void init() {
        
        for (int i = 0; i < size; i++) {
            table[i] = i;
        }
         
        initTable();
    }         

    private static void initTable() {
        
        // select specific indices
        
        table[0] = 1;
        table[1] = 2;
        table[2] = 6;
        table[6] = 0;
        
        table[7] = 11;
        table[8] = 7;
        table[9] = 8;
        table[11] = 9;
    }    

    public static final String getLabel0() {
        return "W"+String.valueOf(table[0]);
    }           

    public static final String getLabel1() {
        return "W"+String.valueOf(table[1]);
    }           
    
    public static final String getLabel2() {
        return "W"+String.valueOf(table[2]);
    }           
    
    public static final String getLabel3() {
        return "W"+String.valueOf(table[3]);
    }           

    public static final String getLabel4() {
        return "W"+String.valueOf(table[4]);
    }           
    
    public static final String getLabel5() {
        return "W"+String.valueOf(table[5]);
    }           
    
    public static final String getLabel6() {
        return "W"+String.valueOf(table[6]);
    }

    public static final String getLabel7() {
        return "W"+String.valueOf(table[7]);
    }           
    
    public static final String getLabel8() {
        return "W"+String.valueOf(table[8]);
    }           
    
    public static final String getLabel9() {
        return "W"+String.valueOf(table[9]);
    }

    public static final String getLabel10() {
        return "W"+String.valueOf(table[10]);
    }           
    
    public static final String getLabel11() {
        return "W"+String.valueOf(table[11]);
    }           
    
    public static final String getLabel12() {
        return "W"+String.valueOf(table[12]);
    }

    public static final String getLabel13() {
        return "W"+String.valueOf(table[13]);
    }           
    
          
}
