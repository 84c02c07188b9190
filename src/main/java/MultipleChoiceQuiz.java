/*
 * Runs a four-choice quiz over parallel question and answer arrays and, on its own thread, drives
 * the mentor's display in a repeating cycle of showing an answer slot and then a question.
 * nextQuestion picks an unanswered question, places its answer in a random slot and fills the
 * other slots from the answers that follow it; markAnswered records the current one as correct.
 * The answered flags, correct count and current index are shared between the display thread and
 * callers. start launches the thread, and setData only takes new arrays while acceptingNewData is
 * true, which the thread reopens once every question is answered.
 */
import java.util.Random;

public final class MultipleChoiceQuiz implements Runnable {
    
    private  Thread                        thread;    
    private  MiniMentor                    mentor;
    
    public   boolean                       running;
    public   boolean                       acceptingNewData;
    
    private  int                           currentIndex = 0;    
    private  int                           questionCount = 0;
    public   int                           correctCount = 0;
    
    public   int                           correctSlot = 0;
    private  int                           nextIndex = 0;
    private  int                           slotIndex = 0; 
    
    private  String[]                      questions;
    private  String[]                      answers;
    
    public   Random                        random;
    
    private  boolean[]                     answered; 
    
    private  StringBuffer                  scoreText;  


    public MultipleChoiceQuiz (String[] q, String[] a, MiniMentor m) {
        questions = q;
        answers = a;
        answered = new boolean[MiniMentor.MAX_ITEMS];  
        
        // Only indices present in both arrays are used; questionCount must be nonzero, because
        // nextQuestion uses it as a modulus.
        questionCount = Math.min (questions.length, answers.length);
        
        random = new Random (System.currentTimeMillis());
        
        acceptingNewData = true;
        
        mentor = m;
        
        slotIndex = nextIndex = currentIndex = correctSlot = 0;        
    }
    
    public final String nextQuestion (String [] choices) {
                
        currentIndex = Math.abs(random.nextInt()) % questionCount;
        
        // Once every question is answered, the choices fall back to the first four answers and the
        // first question; choices always needs at least four slots.
        if (correctCount == questionCount) {            
            
            for (slotIndex = 0; slotIndex < 4; slotIndex++) {
                choices[slotIndex] = answers[slotIndex];
            }
            return questions[0];
        }
        else {                           
            // Scans forward from the random start, wrapping to zero, until an unanswered question
            // is found.
            while ((currentIndex < questionCount) && (answered[currentIndex])) {
                currentIndex++;
                if (currentIndex == questionCount)
                    currentIndex = 0;        
            }
        }      
        correctSlot = Math.abs(random.nextInt()) % 4;
        choices[correctSlot] = answers[currentIndex];
        
        nextIndex = currentIndex + 1;
        slotIndex = 0;

        // Distractors are the answers after the chosen one, wrapping past the end; with ten
        // questions, index 8 and correct slot 1, slots 0, 2 and 3 get answers 9, 0 and 1.
        while (slotIndex < 4) {           
            if (slotIndex != correctSlot) {
                if (nextIndex >= questionCount) 
                    nextIndex = 0;
                choices[slotIndex] = answers[nextIndex++];
            }
            slotIndex++;
        }
        return questions[currentIndex];
    }
    
    public final void setData (String q[], String a[]) {
                     
        if (acceptingNewData) {
            questions = q;
            answers = a;
            questionCount = Math.min (questions.length, answers.length);            
          
            resetRound();                           
        }       
    }    
    
    private void resetRound() {        
        clearAnswered();                
        slotIndex = nextIndex = currentIndex = correctSlot = 0;
        resetProgress();
        
        // Closing acceptingNewData here makes a further setData during a round do nothing until
        // the thread reopens it.
        acceptingNewData = false;
    }
    
    private void clearAnswered() {
        for (int i = 0; i < MiniMentor.MAX_ITEMS; i++) {
            answered[i] = false;
        } 
    }
    
    public final void markAnswered () {
        correctCount++;
        answered[currentIndex] = true;
    }
    
    public final void resetProgress() {
        correctCount = 0;    
        for (int i = 0; i < MiniMentor.MAX_ITEMS; i++) {
            answered[i] = false;
        } 
    }
    
    public final String getScoreText() {        
        if (scoreText == null) {
            scoreText = new StringBuffer(30);
        } else {
            scoreText.delete(0, scoreText.length());
        }
        
        scoreText.append(correctCount).append(" ").append(Localizer.getMessage("OF")).append(" ").append(questionCount).append(" ").append(Localizer.getMessage("CORRECT"));
        
        return scoreText.toString();
   }    
    
    public final void run() {                
             
        Thread me = Thread.currentThread();
        
        int last = 1;
        
        while (thread == me) {
            // show answer
            mentor.setMCAnswer(last);            
            // Cycles the shown answer slot through 1 to 4; with the two sleeps each pass takes
            // about four seconds.
            if (++last == 5) last = 1;
            try {
                Thread.sleep(2400);
            } catch (InterruptedException ie) { }
            
            // show question, unless told to stop while asleep
            if (thread == me)
                mentor.updateMultipleChoice (true);
            try {
                Thread.sleep(1600);
            } catch (InterruptedException ie) { }
            
            // When all questions are answered the round restarts and new data may be set again.
            if (correctCount >= questionCount) {
                resetRound();                
                acceptingNewData = true;
            }
        }
    }
    
    public final void start() {
        running = true;                
        resetRound();
        if (thread == null) {
          thread = new Thread(this);
          thread.start();
        }
    }
    
    public final void setRunning (boolean b) {
        running = b;
        if (!running) {
            if (thread != null) {
                // Allow the thread to stop
                thread = null;
            }            
            resetRound();
        }
    }
    
}
