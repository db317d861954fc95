#!/bin/bash
# Finds the largest set of src/main/java files that compiles (dropping every file with an error,
# then again, until none is left) and writes the rest into pom.xml's exclude list.
# Run scripts/whole-tree.sh first (it makes the R classes this uses).
cd "$(dirname "$0")/.."
W=target/build-set; rm -rf "$W"; mkdir -p "$W"
find src/main/java -name '*.java' | sort > "$W/in.txt"; : > "$W/out.txt"
while :; do
  rm -rf "$W/classes"; mkdir -p "$W/classes"
  { cat "$W/in.txt"; find stubs/* target/whole-tree/r -path stubs/backend -prune -o -name '*.java' -print; } > "$W/files.txt"
  javac -nowarn -proc:none -encoding UTF-8 -XDshould-stop.ifError=FLOW -Xmaxerrs 1000000 -J-Xmx2g \
    -cp "target/classes:$(cat target/cp.txt)" -d "$W/classes" @"$W/files.txt" > "$W/javac.log" 2>&1
  grep -oE '^src/main/java/[^ :]+\.java:[0-9]+: error' "$W/javac.log" | cut -d: -f1 | sort -u > "$W/bad.txt"
  [ -s "$W/bad.txt" ] || break
  cat "$W/bad.txt" >> "$W/out.txt"; grep -vxFf "$W/bad.txt" "$W/in.txt" > "$W/in2.txt"; mv "$W/in2.txt" "$W/in.txt"
  echo "left out $(wc -l < "$W/out.txt"), in $(wc -l < "$W/in.txt")"
done
{ echo '            <exclude>backend/**</exclude> <!-- stubs/backend is a server of its own -->'
  sort "$W/out.txt" | sed 's|^src/main/java/|            <exclude>|; s|\$\$|??|; s|$|</exclude>|'; } > "$W/ex.xml"
python3 - "$W/ex.xml" <<'PY'
import re, sys
p = open('pom.xml').read(); ex = open(sys.argv[1]).read()
p = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + ex.rstrip('\n') + m.group(2), p, flags=re.S)
open('pom.xml', 'w').write(p)
PY
echo "build set: $(wc -l < "$W/in.txt") files; excluded: $(wc -l < "$W/out.txt")"
