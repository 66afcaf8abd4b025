#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every .aar dependency on the class path
# (compile/runtime ones into target/classes, test ones into target/test-classes) and generates R with
# Debian's aapt from src/main/res plus the resources of the aars.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r"
res_args=()
extra=()
for dir in compile runtime provided test; do
  [ -d "$T/aars/$dir" ] || continue
  out="$T/classes"; [ "$dir" = test ] && out="$T/test-classes"
  for aar in $(ls "$T/aars/$dir"/*.aar | sort -V); do
    name=$(basename "$aar" .aar)
    work="$T/aar-res/$name"
    rm -rf "$work"; mkdir -p "$work"
    unzip -q -o "$aar" -d "$work"
    for jar in "$work/classes.jar" "$work"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # first one wins (androidx versionedparcelable 1.1.0 sorts before the support library 28.0.0 copy)
      unzip -q -n "$jar" -d "$out" || [ $? -eq 11 ]
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
    # androidx resources clash with the support library's; only the support library's are merged
    if [ "$dir" != test ] && [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ] && [[ "$pkg" != androidx.* ]]; then
      res_args+=(-S "$work/res")
      if [ -n "$pkg" ] && [ -f "$work/classes.jar" ] && unzip -l "$work/classes.jar" >/dev/null 2>&1 \
         && unzip -p "$work/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then
        extra+=("$pkg")
      fi
    fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
extra_arg=()
if [ ${#extra[@]} -gt 0 ]; then extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --custom-package com.yy.mobile.pluginstartlive \
  "${extra_arg[@]}" -F "$T/resources.ap_"
echo "android-prepare: R for com.yy.mobile.pluginstartlive ${extra[*]}"
