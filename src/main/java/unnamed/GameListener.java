package unnamed;

public interface GameListener 
{
    public void onTick();

    public void onReset();
}
