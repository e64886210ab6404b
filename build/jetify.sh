#!/usr/bin/env bash
# jetify.sh <file with ':'-separated AAR paths> <out dir> <"name name ..." of AARs to jetify> <jetifier classpath>
# Writes <out dir>/<name>.aar (android.support rewritten to androidx) unless it is already there; build-res.sh uses it
# in place of the original.
set -euo pipefail
AARLIST=$1; OUT=$2; NAMES=$3; CP=$4
mkdir -p "$OUT"
IFS=: read -r -a AARS < "$AARLIST" || true
for aar in "${AARS[@]}"; do
  name=$(basename "$aar" .aar)
  case " $NAMES " in *" $name "*) ;; *) continue;; esac
  [ -f "$OUT/$name.aar" ] && [ "$OUT/$name.aar" -nt "$aar" ] && continue
  java -cp "$CP" "$(dirname "$0")/Jetify.java" "$aar" "$OUT/$name.aar"
done
