/*
 * Asks on the console for pipe length, cross-sectional area, viscosity and a flow rate, then
 * prints the pressure drop along the pipe. The flow rate is given either directly as a volumetric
 * rate or as a mass flow rate plus a density. input() fills the instance fields and returns 0 on
 * success or -1 on failure. main calls calculate() only after a 0. After a failure main offers a
 * restart and calls itself again. Every prompt reads from the one static reader.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class Hagen_Poiseuille_eqn {
    /**
     * All values are in SI units. Q is always the volumetric flow used by the formula, and pg
     * keeps the last computed result.
     */
    double pipe_length, mu, area, M, Q, density, pg;
    // One reader for every prompt: a second reader on System.in would lose what this one buffered.
    static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    Hagen_Poiseuille_eqn() {
        this.pg = 0;
        this.mu = 0;
        this.area = 0;
        this.M = 0;
        this.pipe_length = 0;
        this.Q = 0;
        this.density = 0;
    }

    /**
     * Any parse failure is caught by the catch block and gives -1, including end of input, where
     * readLine yields null. Fields set before the failure keep their values.
     */
    public int input() throws IOException {
        int flag = 0;
        System.out.println("WELCOME TO THE WORLD OF HAGEN AND POISEUILLE !");
        System.out.println(
                "This program helps you find pressure gradient across length of a pipe, given parameters like radius/cross sectional area, length of pipe, dynamic viscosity of fluid etc.");
        System.out.println("______________________________________________");
        System.out.print(
                "Enter length of pipe (in metres) across which you wish to find pressure difference: ");
        try {
            this.pipe_length = Double.parseDouble(in.readLine());
            System.out.println();
            System.out.print("Enter pipe's cross sectional area (in square meters): ");
            this.area = Double.parseDouble(in.readLine());
            System.out.println();
            System.out.print("Enter dynamic viscosity of fluid running through pipe (in Pa.s): ");
            this.mu = Double.parseDouble(in.readLine());
            System.out.println();
            System.out.print(
                    "Do you wish to proceed calculation through volumetric flow rate (enter character 'V') or mass flow rate (enter character 'M') ? ");
            // Only the first character is read and matched case-sensitively, so a lowercase 'v' or
            // a leading space falls to the default branch.
            char choice = (char) in.read();
            // discard the rest of the line after the choice character
            in.readLine();
            switch (choice) {
                case 'M':
                    System.out.print("Enter mass flow rate (in kg/s): ");
                    this.M = Double.parseDouble(in.readLine());
                    System.out.println();
                    System.out.print("Enter fluid density in kg/cubic-metres: ");
                    this.density = Double.parseDouble(in.readLine());
                    // For example, 2 kg/s at 1000 kg/m^3 gives Q = 0.002 m^3/s. A density of 0
                    // yields Infinity instead of throwing.
                    this.Q = this.M / this.density;
                    System.out.println();
                    break;
                case 'V':
                    System.out.print("Enter volumetric flow rate in cubic metres per second: ");
                    this.Q = Double.parseDouble(in.readLine());
                    System.out.println();
                    break;
                default:
                    System.out.println("Invalid input... Program terminating.");
                    flag = -1;
                    break;
            }
        } catch (Exception e) {
            System.out.println("Invalid input... Program terminating.");
            flag = -1;
        }
        return flag;
    }

    // Hagen-Poiseuille: pressure drop = 8 * pi * mu * L * Q / A^2
    public double calculate() {
        // For mu = 0.001, L = 10, Q = 0.002 and A = 0.01, this gives 0.00016*pi / 0.0001 ≈ 5.03
        // Pa.
        pg = (8 * Math.PI * mu * pipe_length * Q) / (Math.pow(area, 2));
        return pg;
    }

    public static void main(String[] args) throws IOException {
        Hagen_Poiseuille_eqn calculator = new Hagen_Poiseuille_eqn();
        double result;
        int flag;
        flag = calculator.input();
        // The -1 in result is never printed, because the branch below tests flag again.
        if (flag == -1)
            result = -1;
        else
            result = calculator.calculate();
        if (flag != -1) {
            System.out.println(result);
            System.out.println();
            System.out.println("THANKS FOR USING HAGEN POISEUILLE'S PRESSURE GRADIENT CALCULATOR!");
            System.out.println("________________________________________");
        } else {
            System.out.println("If you wish to restart press 1 else press 0: ");
            int c;
            try {
                // At end of input, parseInt(null) throws NumberFormatException, so that case also
                // ends here.
                c = Integer.parseInt(in.readLine());
            } catch (NumberFormatException e) {
                System.out.println("Invalid input... Program terminating.");
                return;
            }
            // Any number other than 0 restarts with a fresh calculator, and each restart adds a
            // stack frame.
            if (c == 0) {
                System.out.println("Program ended successfully.");
                System.exit(0);
            } else
                main(null);
        }
    }

}
